/*
 * Encodes bytes to standard Base64 text with '=' padding and a newline after every 76 encoded
 * characters. It also decodes such text back to bytes, skipping whitespace.
 */
package com.baidu.android.common.crypto;

import java.io.UnsupportedEncodingException;

public final class Base64 {
    private static final byte ALPHABET[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', '+', '/' };

    public static String encodeToString(final byte buf[], final String charSet) throws UnsupportedEncodingException {
        int srcLen = buf.length;
        int dstLen = srcLen * 4 / 3;
        int effLen = srcLen - srcLen % 3;
        // Sized from srcLen*4/3 plus an allowance for newlines and the padded tail; only the first
        // j bytes become the string.
        byte[] dst = new byte[dstLen + (dstLen / 76 + 3)];

        int j = 0;
        int n = 0;
        for (int i = 0; i < effLen; i += 3) {
            dst[j++] = ALPHABET[(buf[i] & 0xff) >> 2];
            dst[j++] = ALPHABET[((buf[i] & 0x03) << 4) | ((buf[i + 1] & 0xff) >> 4)];
            dst[j++] = ALPHABET[((buf[i + 1] & 0x0f) << 2) | ((buf[i + 2] & 0xff) >> 6)];
            dst[j++] = ALPHABET[buf[i + 2] & 0x3f];
            // j - n counts alphabet characters only, since n counts the inserted newlines. A
            // newline follows each 76 of them, for example after the first 57 input bytes.
            if (((j - n) % 76 == 0) && (j != 0)) {
                dst[j++] = '\n';
                n++;
            }
        }
        // The 1 or 2 leftover bytes are encoded as a final group padded with '=' to four
        // characters.
        switch (srcLen - effLen) {
            case 1:
                dst[j++] = ALPHABET[(buf[effLen] & 0xff) >> 2];
                dst[j++] = ALPHABET[(buf[effLen] & 0x03) << 4];
                dst[j++] = '=';
                dst[j++] = '=';
                break;
            case 2:
                dst[j++] = ALPHABET[(buf[effLen] & 0xff) >> 2];
                dst[j++] = ALPHABET[((buf[effLen] & 0x03) << 4) | ((buf[effLen + 1] & 0xff) >> 4)];
                dst[j++] = ALPHABET[(buf[effLen + 1] & 0x0f) << 2];
                dst[j++] = '=';
                break;
        }

        return new String(dst, 0, j, charSet);
    }

    public static byte[] decode(byte in[]) {
        return decodeWithLength(in, in.length);
    }

    public static byte[] decodeWithLength(byte in[], int len) {
        // Output holds at most 3 bytes per 4 input bytes, so input shorter than 4 bytes decodes to
        // an empty array.
        byte[] buf = new byte[len / 4 * 3];
        if (buf.length == 0) {
            return new byte[0];
        }

        // trailing whitespace and '=' padding are excluded from decoding
        int end = len;
        int padding = 0;
        while (end > 0 && (in[end - 1] == '\n' || in[end - 1] == '\r' || in[end - 1] == ' ' || in[end - 1] == '\t' || in[end - 1] == '=')) {
            if (in[end - 1] == '=')
                padding++;
            end--;
        }

        int b = 0;
        int bits = 0;
        int pos = 0;
        int count = 0;
        for (int i = 0; i < end; i++) {
            if (in[i] == '\n' || in[i] == '\r' || in[i] == ' ' || in[i] == '\t')
                continue;

            if (in[i] >= 'A' && in[i] <= 'Z') {
                b = in[i] - 'A';
            } else if (in[i] >= 'a' && in[i] <= 'z') {
                // 'a' minus 'G' maps 'a' to 26, and a digit plus 4 maps '0' to 52, matching the
                // positions in ALPHABET.
                b = in[i] - 'G';
            } else if (in[i] >= '0' && in[i] <= '9') {
                b = in[i] + 4;
            } else if (in[i] == '+') {
                b = 62;
            } else if (in[i] == '/') {
                b = 63;
            } else {
                // Any other byte, including an '=' that is not trailing, makes the whole decode
                // return null.
                return null;
            }

            bits = (bits << 6) | b;
            // Every fourth character flushes the low 24 bits as three bytes; older bits shift out
            // of the int unread.
            if (count % 4 == 3) {
                buf[pos++] = (byte) ((bits & 0x00FF0000) >> 16);
                buf[pos++] = (byte) ((bits & 0x0000FF00) >> 8);
                buf[pos++] = (byte) (bits & 0x000000FF);
            }
            count++;
        }

        if (padding > 0) {
            // Shifting as if the padded characters were zero completes the group. For "TQ==", bits
            // 1232 shifted by 12 is 0x4D0000, which yields the single byte 0x4D.
            bits <<= 6 * padding;
            buf[pos++] = (byte) ((bits & 0x00FF0000) >> 16);
            if (padding == 1) {
                buf[pos++] = (byte) ((bits & 0x0000FF00) >> 8);
            }
        }

        byte[] out = new byte[pos];
        System.arraycopy(buf, 0, out, 0, pos);
        return out;
    }
}
