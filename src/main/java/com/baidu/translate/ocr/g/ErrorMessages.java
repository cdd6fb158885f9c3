/*
 * Maps the library's negative local error codes to messages, and gives any other code the generic
 * message. The -1010 text has a %s slot that OcrManager.httpErrorResult fills with the HTTP
 * status.
 */
package com.baidu.translate.ocr.g;

/**
 * 本地错误码对应的错误信息
 */
public final class ErrorMessages {

    public static String getErrorMessage(int code) {
        switch (code) {
            case -1001:
                return "识别器不存在";
            case -1002:
                return "图片文件无效";
            case -1003:
                return "图片为空或已回收";
            case -1004:
                return "图片文件过大";
            case -1005:
                return "图片保存失败";
            case -1009:
                return "网络请求异常";
            case -1010:
                return "HTTP请求失败，状态码：%s";
            default:
                return "未知错误";
        }
    }
}
