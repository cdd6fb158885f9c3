/*
 * Keeps recognizers in a static map keyed by name. The default one is created lazily on first
 * request and reused after that.
 */
package com.baidu.translate.ocr.c;

import com.baidu.translate.ocr.e.DefaultRecognizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 识别器注册
 *
 */
public final class RecognizerRegistry {
    private static Map<String, OcrRecognizer> recognizers = new HashMap<>();

    /**
     * @return the default OcrRecognizer
     */
    public static OcrRecognizer getDefault() {
        OcrRecognizer defaultRecognizer = recognizers.get("default");
        // Only the first call builds a DefaultRecognizer and stores it under "default"; every
        // later call returns that cached instance.
        if (defaultRecognizer == null) {
            defaultRecognizer = new DefaultRecognizer();
            recognizers.put("default", defaultRecognizer);
        }

        return defaultRecognizer;
    }

}
