/*
 * Copies the seven shared fields, field by field, between the stored record, the public result and
 * the parsed response. The cache uses this to turn database rows into results and results back
 * into rows.
 */
package com.baidu.translate.asr.data;

import com.baidu.translate.asr.data.record.RecognitionRecord;

public class RecognitionResultMapper {
    /**
     * The record must not be null, because its fields are read without a check. Changing the set
     * of fields means updating all three methods here together.
     */
    public static RecognitionResult toRecognitionResult(RecognitionRecord record) {
        RecognitionResult result = new RecognitionResult();
        result.id = record.id;
        result.error = record.error;
        result.errorMsg = record.errorMsg;
        result.from = record.from;
        result.to = record.to;
        result.asrResult = record.asrResult;
        result.transResult = record.transResult;
        return result;
    }

    public static RecognitionRecord toRecord(RecognitionResult result) {
        RecognitionRecord record = new RecognitionRecord();
        record.id = result.id;
        record.error = result.error;
        record.errorMsg = result.errorMsg;
        record.from = result.from;
        record.to = result.to;
        record.asrResult = result.asrResult;
        record.transResult = result.transResult;
        return record;
    }

    /**
     * The valid flag is not copied, so it stays false. Because id is copied, a later
     * toRecognitionResult on this response keeps that id instead of generating a new one.
     */
    public static RecognitionResponse toResponse(RecognitionResult result) {
        RecognitionResponse response = new RecognitionResponse();
        response.id = result.id;
        response.error = result.error;
        response.errorMsg = result.errorMsg;
        response.from = result.from;
        response.to = result.to;
        response.asrResult = result.asrResult;
        response.transResult = result.transResult;
        return response;
    }
}
