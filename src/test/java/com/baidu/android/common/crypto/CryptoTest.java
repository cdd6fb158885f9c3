/*
 * Checks the crypto helpers against fixed inputs: AES round trips, Base64 padding, line wrapping
 * and bad input, and the MD5 and SHA-1 hex digests of "abc".
 */
package com.baidu.android.common.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Arrays;

import org.junit.Test;

public class CryptoTest {

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aesRoundTrip() throws Exception {
        byte[] secret = AesCipher.encryptAes("0123456789abcdef", "fedcba9876543210", bytes("hello"));
        // The five-byte plaintext pads to one 16-byte AES block.
        assertEquals(16, secret.length);
        assertArrayEquals(bytes("hello"), AesCipher.decryptAes("0123456789abcdef", "fedcba9876543210", secret));
        // A second argument of the wrong length is refused with InvalidKeyException.
        assertThrows(InvalidKeyException.class, () -> AesCipher.encryptAes("0123456789abcdef", "short", bytes("x")));
    }

    @Test
    public void base64EncodesAndDecodes() throws Exception {
        assertEquals("TWFu", Base64.encodeToString(bytes("Man"), "UTF-8"));
        assertEquals("TQ==", Base64.encodeToString(bytes("M"), "UTF-8"));
        assertEquals("TWE=", Base64.encodeToString(bytes("Ma"), "UTF-8"));
        assertArrayEquals(bytes("M"), Base64.decode(bytes("TQ==")));
        // Line breaks inside the input are skipped while decoding.
        assertArrayEquals(bytes("Ma"), Base64.decode(bytes("TW\nE=")));
        // A character outside the Base64 alphabet makes decode return null instead of throwing.
        assertNull(Base64.decode(bytes("TW*u")));

        byte[] long57 = new byte[60];
        Arrays.fill(long57, (byte) 0xfb);
        String encoded = Base64.encodeToString(long57, "UTF-8");
        // 60 bytes encode to 80 characters, so a break after every 76 characters puts one at index
        // 76; decode must skip it for the round trip to hold.
        assertEquals('\n', encoded.charAt(76));
        assertArrayEquals(long57, Base64.decode(bytes(encoded)));
    }

    @Test
    public void digests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex(bytes("abc"), false));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5Hex(bytes("abc"), true));
        // The separator follows every byte, the last one included, and -1 prints as ff.
        assertEquals("0a:ff:", Md5Util.toHexString(new byte[]{10, -1}, ":", false));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                Md5Util.toHexString(Sha1Util.sha1(bytes("abc")), "", false));
    }
}
