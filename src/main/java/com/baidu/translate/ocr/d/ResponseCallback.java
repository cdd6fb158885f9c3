/*
 * Receives the HttpResponse of an asynchronous POST on the pool thread that performed it.
 */
package com.baidu.translate.ocr.d;

public interface ResponseCallback {
    void onResponse(HttpResponse response);
}
