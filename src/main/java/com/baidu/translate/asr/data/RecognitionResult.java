/*
 * Holds one recognition outcome. The fields are package-private, so the response and mapper
 * classes in this package fill them, and code outside the package can only read them through the
 * getters.
 */
package com.baidu.translate.asr.data;

/**
 * 一条语音识别的结果，包含询问的语种，被询问的语种，询问的内容，回复的内容
 */
public class RecognitionResult {
    String id; // 对于一次语言识别请求，它所返回的id，id是uuid
    int error;
    String errorMsg;
    String from;
    String to;

    String asrResult;
    String transResult;

    public String getAsrResult() {
        return asrResult;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getTo() {
        return to;
    }

    public String getTransResult() {
        return transResult;
    }
}
