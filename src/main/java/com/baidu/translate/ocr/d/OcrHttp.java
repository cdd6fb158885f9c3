/*
 * Entry point for sending an OCR request to the picture endpoint under baseUrl. post blocks the
 * caller through one shared HttpClient, while postAsync hands the request to a shared
 * RequestExecutor and reports through the callback.
 */
package com.baidu.translate.ocr.d;

import com.baidu.translate.ocr.f.OcrRequest;

public final class OcrHttp {
    private static String baseUrl = "https://fanyi-api.baidu.com/";
    private static HttpClient client = new HttpClient();
    private static RequestExecutor executor = new RequestExecutor();

    public static HttpResponse post(OcrRequest request) {
        return client.post(baseUrl + "api/trans/sdk/picture", request);
    }

    public static void postAsync(OcrRequest request, ResponseCallback callback) {
        executor.execute(baseUrl + "api/trans/sdk/picture", request, callback);
    }
}
