/*
 * Hashes the content's UTF-8 bytes; a null content throws NullPointerException.
 */
package com.baidu.translate.asr.security;

import com.baidu.android.common.crypto.Md5Util;

import java.nio.charset.StandardCharsets;

public class SignUtil {

    /**
     * 签名：内容的 MD5 小写十六进制
     */
    public static String sign(String content) {
        return Md5Util.md5Hex(content.getBytes(StandardCharsets.UTF_8), false);
    }
}
