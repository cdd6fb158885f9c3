/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, building the key and
 * IV from the raw bytes of the given strings.
 */
package com.baidu.android.common.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * AES加密
     *
     * @param vector     初始向量
     * @param key        AES密钥
     * @param content    需要加密的内容
     * @return           密文
     */
    public static byte[] encryptAes(String vector, String key, byte[] content)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key bytes come from getBytes() in the platform default charset. AES accepts only 16,
        // 24 or 32 key bytes; any other length makes init throw InvalidKeyException.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be exactly 16 bytes or init throws InvalidAlgorithmParameterException, and
        // the same vector must be passed to decryptAes.
        IvParameterSpec iv = new IvParameterSpec(vector.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // Output is padded up to the next multiple of 16, so 20 input bytes give 32 and 16 input
        // bytes also give 32.
        return cipher.doFinal(content);
    }


    /**
     * AES解密
     *
     * @param vector     初始向量
     * @param key        AES密钥
     * @param content    待解密内容
     * @return           明文
     */
    public static byte[] decryptAes(String vector, String key, byte[] content) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException,
            IllegalBlockSizeException {

        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(vector.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(content);
    }
}
