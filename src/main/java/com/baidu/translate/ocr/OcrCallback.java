package com.baidu.translate.ocr;

import com.baidu.translate.ocr.entity.OcrResult;

/**
 * OCR识别结果回调。
 *
 */
public interface OcrCallback {

    /**
     * OCR识别结果回调
     * @param ocrResult OCR结果
     */
    void onOcrResult(OcrResult ocrResult);

}
