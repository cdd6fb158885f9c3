/*
 * Bridges the HTTP layer's ResponseCallback to the public OcrCallback. A successful response is
 * parsed and delivered. An exception is reported as -1009 with its message, and any other failure
 * as -1010 with a message built from the status code.
 */
package com.baidu.translate.ocr.e;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.d.HttpResponse;
import com.baidu.translate.ocr.d.ResponseCallback;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.g.ErrorMessages;

final class RecognizeCallbackAdapter implements ResponseCallback {
    private DefaultRecognizer recognizer;
    private OcrCallback callback;

    RecognizeCallbackAdapter(DefaultRecognizer recognizer, OcrCallback callback) {
        this.recognizer = recognizer;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        if (response.isSuccess()) {
            OcrManager.deliver(OcrManager.parseResult(response.getBody()), callback);
            return;
        }

        Throwable e = response.getError();
        int statusCode = response.getStatusCode();
        if (e != null) {
            String exceptionMessage = e == null ? "" : e.getMessage();
            OcrManager.dispatchErrorWithMessage(-1009, exceptionMessage, callback);
        } else {
            // The -1010 message template is filled with the status code as a string; for example,
            // a 404 reply is passed in as "404".
            OcrManager.dispatchErrorWithMessage(-1010,
                String.format(ErrorMessages.getErrorMessage(-1010), String.valueOf(statusCode)), callback);
        }
    }
}
