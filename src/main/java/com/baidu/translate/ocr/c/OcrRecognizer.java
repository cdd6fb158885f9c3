/*
 * Fixes the recognition entry points. The final recognize and recognizeAsync methods forward an
 * OcrRequest to the subclass's doRecognize or doRecognizeAsync, and the async path returns its
 * result through the given OcrCallback.
 */
package com.baidu.translate.ocr.c;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.entity.OcrResult;
import com.baidu.translate.ocr.f.OcrRequest;

/**
 * 文字识别器
 */
public abstract class OcrRecognizer {

    /**
     * 同步识别的统一入口
     */
    public final OcrResult recognize(OcrRequest request) {
        return doRecognize(request);
    }

    /**
     * 做图片识别的抽象方法
     */
    protected abstract OcrResult doRecognize(OcrRequest request);

    /**
     * 异步识别的统一入口
     */
    public final void recognizeAsync(OcrRequest request, OcrCallback callback) {
        doRecognizeAsync(request, callback);
    }

    /**
     * 异步文字识别的抽象方法
     */
    protected abstract void doRecognizeAsync(OcrRequest request, OcrCallback callback);
}
