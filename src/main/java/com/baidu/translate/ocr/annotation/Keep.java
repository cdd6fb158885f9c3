package com.baidu.translate.ocr.annotation;

/**
 * Indicates elements that should not be obfuscated
 *
 */
public @interface Keep {
}
