/*
 * Builds the OCR client in three steps. It rejects a null context, initialises OcrManager with
 * that context, then checks the credentials and returns an OcrClientImpl that holds appId and
 * appKey.
 */
package com.baidu.translate.ocr;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.translate.ocr.e.OcrClientImpl;
import com.baidu.translate.ocr.entity.OcrManager;

import java.util.Objects;

/**
 * 识别器客户端创建工厂
 */
public class OcrClientFactory {

    /**
     * @param context 上下文
     * @param appId 鉴权id
     * @param appKey 鉴权key
     * @return ocr识别客户端
     */
    public static OcrClient create(Context context, String appId, String appKey) {
        Objects.requireNonNull(context, "Parameter context can't be null!");
        // OcrManager.init runs before the credential check, so it has already happened even when
        // create then throws for an empty appId or appKey.
        OcrManager.init(context);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("Parameter 'appId' or 'appKey' can't be empty");
        }

        return new OcrClientImpl(appId, appKey);
    }
}
