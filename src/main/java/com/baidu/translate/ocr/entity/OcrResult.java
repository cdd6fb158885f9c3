/*
 * Read-only view of an OCR answer; the package-private fields are filled by OcrManager, and error
 * 0 is treated as success by callers.
 */
package com.baidu.translate.ocr.entity;

/**
 * 识别结果：识别出的原文、译文，或者错误码和错误信息
 */
public class OcrResult {
    int error;
    String errorMsg;
    String sumSrc;
    String sumDst;

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSumSrc() {
        return sumSrc;
    }

    public String getSumDst() {
        return sumDst;
    }
}
