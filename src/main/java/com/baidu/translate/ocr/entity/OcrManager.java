/*
 * Static helpers shared by the OCR library. It keeps the application context set by init, creates
 * signed requests, turns a JSON body into an OcrResult, builds error results from local codes, and
 * posts results to callbacks on the main looper. getAppContext returns null until init has run.
 */
package com.baidu.translate.ocr.entity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.e.SignedRequest;
import com.baidu.translate.ocr.f.OcrRequest;
import com.baidu.translate.ocr.g.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库的上下文、请求的创建、结果的解析和回调的分发（回调在主线程）
 */
public final class OcrManager {
    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field does not hold an activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static OcrRequest createRequest(String appId, String secretKey) {
        return new SignedRequest(appId, secretKey);
    }

    /**
     * Reads {"error_code", "error_msg", "data": {"sumSrc", "sumDst"}}; an unreadable body is -1009.
     */
    public static OcrResult parseResult(String body) {
        try {
            JSONObject json = new JSONObject(body);
            OcrResult result = new OcrResult();
            // optInt and optString give 0 and "" for missing keys, so a body without error_code
            // reads as error 0.
            result.error = json.optInt("error_code");
            result.errorMsg = json.optString("error_msg");
            JSONObject data = json.optJSONObject("data");
            // Without a data object, sumSrc and sumDst stay null.
            if (data != null) {
                result.sumSrc = data.optString("sumSrc");
                result.sumDst = data.optString("sumDst");
            }
            return result;
        } catch (JSONException e) {
            // Malformed JSON gives code -1009 with the parser's message rather than the text from
            // ErrorMessages.
            return exceptionResult(-1009, e);
        }
    }

    private static OcrResult result(int code, String message) {
        OcrResult result = new OcrResult();
        result.error = code;
        result.errorMsg = message;
        return result;
    }

    public static OcrResult errorResultForCode(int code) {
        return result(code, ErrorMessages.getErrorMessage(code));
    }

    public static OcrResult exceptionResult(int code, Throwable e) {
        return result(code, e.getMessage());
    }

    public static OcrResult httpErrorResult(int code, int statusCode) {
        // The -1010 message has a %s slot for the HTTP status, so status 500 fills it with "500";
        // a message without %s comes back unchanged from format.
        return result(code, String.format(ErrorMessages.getErrorMessage(code), String.valueOf(statusCode)));
    }

    public static void dispatchError(int code, OcrCallback callback) {
        deliver(errorResultForCode(code), callback);
    }

    public static void dispatchErrorWithMessage(int code, String message, OcrCallback callback) {
        deliver(result(code, message), callback);
    }

    public static void deliver(OcrResult result, OcrCallback callback) {
        if (callback != null) {
            // Posting means the callback runs on a later main-loop turn even when called on the
            // main thread; a null callback drops the result.
            new Handler(Looper.getMainLooper()).post(() -> callback.onOcrResult(result));
        }
    }
}
