package com.baidu.translate.ocr;

import android.graphics.Bitmap;

import com.baidu.translate.ocr.entity.OcrResult;

import java.io.File;

/**
 * Ocr识别客户端
 */
public abstract class OcrClient {

    /**
     * 同步获取ocr识别结果
     * @param srcLang 识别源语言
     * @param dstLang 目标语言
     * @param bitmap 图片
     * @return ocr识别结果
     */
    public abstract OcrResult getOcrResult(String srcLang, String dstLang, Bitmap bitmap);

    /**
     * 同步获取ocr识别结果
     * @param srcLang 识别源语言
     * @param dstLang 目标语言
     * @param imageFile 图片
     * @return ocr识别结果
     */
    public abstract OcrResult getOcrResult(String srcLang, String dstLang, File imageFile);

    /**
     * 异步获取ocr识别结果
     * @param srcLang 识别源语言
     * @param dstLang 目标语言
     * @param bitmap 图片
     * @param callback ocr回调
     */
    public abstract void getOcrResult(String srcLang, String dstLang, Bitmap bitmap, OcrCallback callback);

    /**
     * 异步获取ocr识别结果
     * @param srcLang 识别源语言
     * @param dstLang 目标语言
     * @param imageFile 图片
     * @param callback ocr回调
     */
    public abstract void getOcrResult(String srcLang, String dstLang, File imageFile, OcrCallback callback);
}
