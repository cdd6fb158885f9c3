/*
 * Computes the MD5 hex of a string's UTF-8 bytes or of a whole file's bytes. The file form reads
 * the entire file into memory and maps any IOException to "".
 */
package com.baidu.translate.ocr.g;

import com.baidu.translate.ocr.a.CryptoUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Md5Util {

    public static String md5OfString(String content) {
        return CryptoUtils.md5Hex(content.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * An unreadable file gives "".
     */
    public static String md5OfFile(File file) {
        try {
            return CryptoUtils.md5Hex(Files.readAllBytes(file.toPath()), false);
        } catch (IOException e) {
            return "";
        }
    }
}
