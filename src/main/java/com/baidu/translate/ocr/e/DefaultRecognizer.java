/*
 * Default OcrRecognizer backed by the HTTP layer. doRecognize posts synchronously and turns the
 * response into an OcrResult; doRecognizeAsync posts on a pool thread and lets
 * RecognizeCallbackAdapter do the same conversion for the callback.
 */
package com.baidu.translate.ocr.e;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.c.OcrRecognizer;
import com.baidu.translate.ocr.d.HttpResponse;
import com.baidu.translate.ocr.d.OcrHttp;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.entity.OcrResult;
import com.baidu.translate.ocr.f.OcrRequest;

public final class DefaultRecognizer extends OcrRecognizer {

    @Override
    protected final OcrResult doRecognize(OcrRequest request) {
        HttpResponse response = OcrHttp.post(request);

        if (response.isSuccess()) {
            return OcrManager.parseResult(response.getBody());
        }

        Throwable e = response.getError();
        int statusCode = response.getStatusCode();
        // A caught exception maps to -1009; otherwise the failure is a non-2xx status, e.g. a 500
        // reply becomes httpErrorResult(-1010, 500).
        return e != null
            ? OcrManager.exceptionResult(-1009, e)
            : OcrManager.httpErrorResult(-1010, statusCode);
    }

    @Override
    protected final void doRecognizeAsync(OcrRequest request, OcrCallback callback) {
        OcrHttp.postAsync(request, new RecognizeCallbackAdapter(this, callback));
    }

}
