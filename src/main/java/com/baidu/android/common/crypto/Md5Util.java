/*
 * Computes MD5 digests as hex strings; toHexString also formats any byte array.
 */
package com.baidu.android.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String toHexString(byte[] b, String separator, boolean toUpper) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff keeps negative bytes in 0x80 to 0xff, and a single digit gets a
            // leading zero, so 0x0A becomes "0a". The separator follows every byte, including the
            // last.
            String hex = Integer.toHexString(0xff & b[i]);
            hex = toUpper ? hex.toUpperCase() : hex;
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
            sb.append(separator);
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] src, boolean capital) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(src);
            // The 16-byte digest becomes 32 hex characters.
            return Md5Util.toHexString(md.digest(), "", capital);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
    }
}
