/*
 * Returns the raw 20-byte SHA-1 digest of content, rethrowing a missing algorithm as an unchecked
 * RuntimeException.
 */
package com.baidu.android.common.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Util {

    public static byte[] sha1(byte[] content) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(content);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
