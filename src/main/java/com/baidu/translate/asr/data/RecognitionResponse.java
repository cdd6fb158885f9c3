/*
 * Turns the service's JSON reply into a response object and converts it into the RecognitionResult
 * that the rest of the code uses. fromJson yields null for empty or malformed text. Otherwise
 * parseJson fills exactly one of three shapes: an interface error with a message, a recognition
 * error code only, or the languages plus the joined source and translated text.
 * toRecognitionResult copies the fields across and gives the response an id if it has none.
 */
package com.baidu.translate.asr.data;

import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionResponse {
    /**
     * parseJson never sets this field, so a freshly parsed response reaches toRecognitionResult
     * with a null id.
     */
    public String id; // 对于一次语言识别请求，它所返回的id
    public int error; // error_code | error | errno，否则为 asr_error
    public String errorMsg;
    public String from;
    public String to;

    public String asrResult;
    public String transResult;

    public boolean valid; // 返回结果是否合法

    public static RecognitionResponse fromJson(String jsonContent) {
        if (TextUtils.isEmpty(jsonContent)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            return parseJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static RecognitionResponse parseJson(JSONObject jsonObject) {
        RecognitionResponse response = new RecognitionResponse();
        // 接口错误（error_code、error、errno）
        int error = jsonObject.optInt("error_code")
                | jsonObject.optInt("error")
                | jsonObject.optInt("errno");
        // 识别错误
        int asrError = jsonObject.optInt("asr_error");
        // The interface error takes precedence over asr_error. In the asr_error branch, errorMsg,
        // from, to and both texts all stay null.
        if (error != 0) {
            response.error = error;
            response.errorMsg = jsonObject.optString("error_msg");
            // The message is read from error_msg first and from errmsg only when error_msg is
            // empty or absent.
            if (TextUtils.isEmpty(response.errorMsg)) {
                response.errorMsg = jsonObject.optString("errmsg");
            }
        } else if (asrError != 0) {
            response.error = asrError;
        } else {
            response.from = jsonObject.optString("from");
            response.to = jsonObject.optString("to");
            StringBuilder builderSrc = new StringBuilder();
            StringBuilder builderDst = new StringBuilder();
            // If trans_result is missing, the loop runs zero times and both texts end up as empty
            // strings rather than null.
            JSONArray jsonArray = jsonObject.optJSONArray("trans_result");
            int jsonLength = jsonArray == null ? 0 : jsonArray.length();
            for (int i = 0; i < jsonLength; i++) {
                JSONObject transResultObject = jsonArray.optJSONObject(i);
                String src = transResultObject.optString("src");
                String dst = transResultObject.optString("dst");
                // Empty entries are skipped and non-empty ones are joined with newlines. For
                // example, [{src:"a",dst:"b"},{src:"",dst:"c"}] yields asrResult "a" and
                // transResult "b\nc".
                if (!TextUtils.isEmpty(src)) {
                    if (builderSrc.length() != 0) {
                        builderSrc.append("\n");
                    }
                    builderSrc.append(src);
                }
                if (!TextUtils.isEmpty(dst)) {
                    if (builderDst.length() != 0) {
                        builderDst.append("\n");
                    }
                    builderDst.append(dst);
                }
            }
            response.asrResult = builderSrc.toString();
            response.transResult = builderDst.toString();
        }
        return response;
    }

    public RecognitionResult toRecognitionResult() {
        // The generated UUID is stored on this response as well, so calling this method again
        // gives the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        RecognitionResult result = new RecognitionResult();
        result.error = this.error;
        result.errorMsg = this.errorMsg;
        result.from = this.from;
        result.to = this.to;
        result.asrResult = this.asrResult;
        result.transResult = this.transResult;
        result.id = this.id;
        return result;
    }
}
