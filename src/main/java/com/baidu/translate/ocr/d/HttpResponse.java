/*
 * Outcome of one POST: the status code, body text read only on a 2xx reply, and any caught
 * exception; isSuccess needs a 2xx code and no error.
 */
package com.baidu.translate.ocr.d;

public final class HttpResponse {

    int statusCode;
    String body;
    Throwable error;

    static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    public final boolean isSuccess() {
        return isSuccessCode(this.statusCode) && this.error == null;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getBody() {
        return this.body;
    }

    public final Throwable getError() {
        return this.error;
    }
}
