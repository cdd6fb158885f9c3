/*
 * Public mutable fields with no logic; TtsPlayer maps a record to a response before playing it.
 */
package com.baidu.translate.asr.data.record;

/**
 * 缓存中的一条识别结果
 */
public class RecognitionRecord {
    public String id;
    public int error;
    public String errorMsg;
    public String from;
    public String to;

    public String asrResult;
    public String transResult;
}
