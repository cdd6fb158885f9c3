/*
 * Encodes bytes to Base64 text and decodes such text back to bytes. Encoding maps each 3-byte
 * group through ENCODE_TABLE to four characters, adds a newline after every 76 output characters
 * and pads with '='. Decoding skips whitespace, packs 6-bit values into an int and writes 3 bytes
 * per 4 characters. It returns null on any character outside the alphabet.
 */
package com.baidu.translate.ocr.a;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码工具。
 */
public final class Base64 {
    /**
     * Base64 编码字符
     */
    private static final byte[] ENCODE_TABLE = new byte[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
            'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
            'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
            'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};

    /**
     * 返回编码后的字符串
     * @param bData 需要编码的数据。
     * @param charset 生成字符串时使用的字符编码。
     * @return 编码后的字符串
     */
    public static String encode(byte[] bData, String charset) throws UnsupportedEncodingException {
        // The buffer holds 4/3 of the input, plus one slot per 76 characters, plus 3 spare slots,
        // and only the first d bytes become the string. For example, 10 input bytes give 13 + 0 +
        // 3 = 16 slots, which is exactly the 16 characters needed.
        int outputLength = (bData.length << 2) / 3;
        outputLength = ((outputLength / 76) + 3) + outputLength;
        byte[] output = new byte[outputLength];
        int lengthFloor3 = bData.length - (bData.length % 3);

        int s = 0; // 获取数据的计数器
        int d = 0; // 编码数据的计数器
        int cc = 0;
        // Each full group splits 24 bits into four 6-bit table indices. For example, 0x4D 0x61
        // 0x6E gives the indices 19, 22, 5 and 46.
        for (s = 0; s < lengthFloor3; s += 3) {
            output[d++] = ENCODE_TABLE[(bData[s] & 0xff) >> 2];
            output[d++] = ENCODE_TABLE[((bData[s] & 0x3) << 4) | ((bData[s + 1] & 0xff) >> 4)];
            output[d++] = ENCODE_TABLE[((bData[s + 1] & 0xf) << 2) | ((bData[s + 2] & 0xff) >> 6)];
            output[d++] = ENCODE_TABLE[bData[s + 2] & 0x3f];
            cc += 4;
            // 每 76 个编码字符输出一个换行符
            if (cc % 76 == 0 && d != 0) {
                output[d++] = '\n';
                cc = 0;
            }
        }
        // One leftover byte yields two characters plus "==", and two leftover bytes yield three
        // characters plus "=". The unused low bits of the last character are filled with zeros.
        switch (bData.length % 3) {
            case 1:
                output[d++] = ENCODE_TABLE[(bData[lengthFloor3] & 0xff) >> 2];
                output[d++] = ENCODE_TABLE[(bData[lengthFloor3] & 0x3) << 4];
                output[d++] = (byte) '=';
                output[d++] = (byte) '=';
                break;
            case 2:
                output[d++] = ENCODE_TABLE[(bData[lengthFloor3] & 0xff) >> 2];
                output[d++] = ENCODE_TABLE[((bData[lengthFloor3] & 0x3) << 4) | ((bData[lengthFloor3 + 1] & 0xff) >> 4)];
                output[d++] = ENCODE_TABLE[(bData[lengthFloor3 + 1] & 0xf) << 2];
                output[d++] = (byte) '=';
                break;
            default:
                break;
        }
        return new String(output, 0, d, charset);
    }

    /**
     * 返回解码后的字节数组。
     * @param bData 需要解码的数据。
     * @return 解码后的字节数组，遇到无效字符时返回 null。
     */
    public static byte[] decode(byte[] bData) {
        int bitArray = 0;
        int cc = 0;
        int iPad = 0;

        int cchData = bData.length;
        // 按原始长度分配解码数组
        int bufferLength = (cchData / 4) * 3;
        // Input shorter than 4 bytes returns an empty array before any character is examined.
        if (bufferLength == 0) {
            return new byte[0];
        }
        byte[] buffer = new byte[bufferLength];
        // 去掉末尾的空白字符，并统计 '=' 位填充字符
        while (bData[cchData - 1] == '\n' || bData[cchData - 1] == '\r'
                || bData[cchData - 1] == ' ' || bData[cchData - 1] == '\t' || bData[cchData - 1] == '=') {
            if (bData[cchData - 1] == '=') {
                iPad++;
            }
            cchData--;
        }
        int d = 0;
        int chAsc;
        byte chDecode;

        // 每 4 个字符一组
        for (int s = 0; s < cchData; ++s) {
            chAsc = bData[s];
            switch (chAsc) {
                case '\n':
                case '\r':
                case ' ':
                case '\t':
                    break;
                default:
                    // Maps a character to its 6-bit value: 'a' (97) minus 71 gives 26, and '0'
                    // (48) plus 4 gives 52, which match their ENCODE_TABLE positions.
                    if (chAsc >= 'A' && chAsc <= 'Z') {
                        chAsc -= 'A';
                    } else if (chAsc >= 'a' && chAsc <= 'z') {
                        chAsc -= 71;
                    } else if (chAsc >= '0' && chAsc <= '9') {
                        chAsc += 4;
                    } else if (chAsc == '+') {
                        chAsc = 62;
                    } else if (chAsc == '/') {
                        chAsc = 63;
                    } else {
                        return null;
                    }
                    chDecode = (byte) chAsc;
                    // bitArray 为 4 个 6 位的数据
                    bitArray = (bitArray << 6) | chDecode;
                    // 4 个字符长度时将 3 个字节输出到缓冲区
                    if ((cc % 4) == 3) {
                        buffer[d++] = (byte) ((bitArray >> 16) & 0xff);
                        buffer[d++] = (byte) ((bitArray >> 8) & 0xff);
                        buffer[d++] = (byte) bitArray;
                    }
                    cc++;
                    break;
            }
        }

        // 位填充时只拷贝剩余的 1 或 2 个字节
        if (iPad > 0) {
            // With one '=', three characters hold 18 bits and two bytes are written. With two '=',
            // two characters hold 12 bits and one byte is written. Shifting left by 6 per pad
            // aligns the bits as a full 24-bit group; for example, the values 19, 22 and 4 with
            // one pad give the bytes 77 and 97.
            bitArray = (bitArray << (6 * iPad));
            buffer[d++] = (byte) ((bitArray >> 16) & 0xff);
            if (iPad == 1) {
                buffer[d++] = (byte) ((bitArray >> 8) & 0xff);
            }
        }
        // Copies only the d bytes actually written, since the buffer can be longer.
        byte[] b = new byte[d];
        System.arraycopy(buffer, 0, b, 0, d);
        return b;
    }

}
