package com.baidu.translate.ocr;

/**
 * 占位
 *
 */
public final class R {
    private R() {
    }
}
