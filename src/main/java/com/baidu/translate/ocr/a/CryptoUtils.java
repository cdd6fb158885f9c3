/*
 * Wraps JDK digests and AES for byte arrays. It gives MD5 as an uppercase hex string, SHA-1 as raw
 * bytes, and AES in CBC mode with PKCS5 padding. aesDecrypt reverses aesEncrypt when given the
 * same key and IV strings.
 */
package com.baidu.translate.ocr.a;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * 返回大写十六进制的 MD5 摘要，flag 参数未使用
     */
    public static String md5Hex(byte[] data, boolean flag) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0–255 and zero-padded to two hex digits, so the result is
                // always 32 characters; byte 0x0A gives "0A", not "A".
                String str = Integer.toHexString(b & 0xFF).toUpperCase();
                if (str.length() == 1) {
                    builder.append("0");
                }
                builder.append(str);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform requires MD5 support, so this only converts the checked exception
            // into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public static byte[] aesEncrypt(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key and IV come from String.getBytes() in the platform default charset. AES needs a
        // key of 16, 24 or 32 bytes and CBC needs a 16-byte IV, or init throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
        // The output grows to the next multiple of 16 bytes; a 16-byte input becomes 32 bytes,
        // because PKCS5 adds a full block of padding.
        return cipher.doFinal(data);
    }

    public static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] aesDecrypt(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // data must be whole 16-byte blocks or doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
        return cipher.doFinal(data);
    }
}
