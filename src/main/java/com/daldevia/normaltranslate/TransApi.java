/*
 * Calls a text translation web service with an HTTP GET and returns its raw JSON reply. Each call
 * uses the current time as salt and signs the request with a lowercase MD5 hex digest of appid,
 * query, salt and key. Any failure becomes null.
 */
package com.daldevia.normaltranslate;

import com.baidu.android.common.crypto.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * 文本翻译接口
 */
public class TransApi {
    /**
     * Non-final static, which lets ThesaurusFragmentTest point requests at another path through
     * reflection.
     */
    private static String transApiHost = "https://fanyi-api.baidu.com/api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    /**
     * @return the service's JSON reply, or null when the request fails
     */
    public String getTransResult(String query, String from, String to) {
        String salt = String.valueOf(System.currentTimeMillis());
        // The sign covers the raw query while the URL carries it encoded; the salt and sign need
        // no encoding because they are digits and hex.
        String sign = Md5Util.md5Hex((appid + query + salt + securityKey).getBytes(StandardCharsets.UTF_8), false);
        try {
            URL url = new URL(transApiHost + "?appid=" + encode(appid) + "&q=" + encode(query) + "&from=" + encode(from)
                    + "&to=" + encode(to) + "&salt=" + salt + "&sign=" + sign);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            try (Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token; an empty body throws here and is caught as null.
                return scanner.useDelimiter("\\A").next();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
