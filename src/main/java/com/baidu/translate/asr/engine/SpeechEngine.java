/*
 * Runs recognition through a speech EventManager. startEngine sends "asr.start" with parameters
 * signed over app and device identifiers, and onEvent routes "asr.partial" and "asr.finish"
 * callbacks. Partial callbacks carry partial text, TTS audio chunks or a third-party JSON result.
 * When TTS is expected for the target, the third-party result is held until the audio completes,
 * and whichever of the two arrives second triggers onFinalResult. handleFinish reports error codes
 * or falls back to the held result, and each startEngine call resets the session flags.
 */
package com.baidu.translate.asr.engine;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.translate.asr.data.Language;
import com.baidu.translate.asr.data.RecognitionResponse;
import com.baidu.translate.asr.security.SignUtil;
import com.baidu.translate.asr.tts.TtsAudioHandler;
import com.baidu.translate.asr.util.DeviceUtil;
import com.baidu.translate.asr.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别引擎
 *
 */
 class SpeechEngine extends EngineBase implements EventListener {

    /**
     * A status of 0 from handle is treated as completed audio.
     */
    private TtsAudioHandler ttsCallback;

    /**
     * Third-party response held while TTS audio is still pending; null until one arrives in the
     * session.
     */
    private RecognitionResponse thirdPartyResult;

    /**
     * 目标语言类型
     */
    private String targetLanguage;

    /**
     * 识别器是否已经启动
     */
    private boolean started;

    /**
     * 是否已经播放过语音合成结果
     */
    private boolean ttsDone;

    /**
     * 语音识别事件管理器
     */
    private EventManager eventManager;

    SpeechEngine(Context context) {
        super(context);
        // The EventManager comes from EngineFactory for this context; the listener is registered
        // later, on the first startEngine.
        this.eventManager = EngineFactory.getEventManager(context);

        ttsCallback = new TtsAudioHandler();
    }

    private String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        // Concatenates appId, salt, cuid, imei, mac, type and secretKey in that order; a missing
        // key appends the text "null".
        sb.append(config.appId);
        sb.append(params.get("salt"));
        sb.append(params.get("cuid"));
        sb.append(params.get("imei"));
        sb.append(params.get("mac"));
        sb.append(params.get("type"));
        sb.append(config.secretKey);
        return SignUtil.sign(sb.toString());
    }

    /**
     * 清理掉头部的数据干扰，获取内容为json开始的数据，如果不存在json，则返回null
     * @param data data
     * @return json
     */
    private static String extractJson(byte[] data){
        if (data == null) {
            return null;
        }

        // Bytes are decoded with the platform default charset.
        String strData = new String(data);
        while (true) {
            int indexOfLeftBrace = strData.indexOf('{');
            if (indexOfLeftBrace < 0) {
                break;
            }

            String temp = strData.substring(indexOfLeftBrace);
            try {
                return new JSONObject(temp).toString();
            } catch (Exception e) {
                // On a parse failure the brace is dropped and the search resumes at the next one,
                // so for x{bad{"a":1} the attempt at the first brace fails and the second returns
                // {"a":1}. The returned text is the object as re-serialized by JSONObject.
                strData = temp.substring(1);
            }
        }

        return null;
    }

    /**
     * 处理分段结果
     *
     * @param name   回调名称
     * @param params 回调参数
     * @param data   回调数据
     */
    private void handlePartial(String name, String params, byte[] data, int offset, int len) {

        Logger.logError("Recognizer", "[asr partial] " + name + "  " + params);

        try {
            JSONObject jsonParams = new JSONObject(params);
            String resultType = jsonParams.optString("result_type");

            Logger.logError("Recognizer", "[asr partial] resultType: " + resultType);
            // partial_result is forwarded only when enabled, while tts_result and third_result are
            // handled regardless.
            if (config.partialCallbackEnabled && "partial_result".equals(resultType)) {
                handlePartialJson(jsonParams);
            } else if ("tts_result".equals(resultType)) {
                handleTts(data, offset, len);
            } else if ("third_result".equals(resultType)) {
                handleThirdParty(name, data);
            }
        } catch (JSONException e) {
            // Unparseable params end the session with error 600000.
            onError(600000, "[" + name + "] Json params parse failed:\n " + params);
        }
    }

    /**
     * 处理第三方回调结果
     *
     * @param name 回调名称
     * @param data 回调数据
     */
    private void handleThirdParty(String name, byte[] data) {


        String jsonStr = extractJson(data);
        RecognitionResponse resp = RecognitionResponse.fromJson(jsonStr);
        // Without expected TTS, the third-party result becomes final at once. Otherwise an error
        // is reported with its code, or with 600000 when no response could be parsed.
        if (!config.ttsEnabled || !Language.isTtsAvailable(targetLanguage)) {
            if (resp != null && resp.error == 0) {
                onFinalResult(resp);
            } else {
                onError(resp == null ? 600000 : resp.error,
                        "[" + name + "] Json third parse failed: \n"
                                + jsonStr);
            }
        } else {
            thirdPartyResult = resp;
            // TTS audio that has already completed makes it final now, as in handleTts.
            if (ttsDone && resp != null) {
                resp.valid = true;
                onFinalResult(resp);
            }
        }
    }

    /**
     * 处理分段解析结果
     *
     * @param jsonObject 分段json解析结果
     */
    private void handlePartialJson(JSONObject jsonObject) {
        // A missing error field reads as 0, and an empty best_result is skipped.
        int error = jsonObject.optInt("error");

        if (error == 0) {
            String bestResult = jsonObject.optString("best_result");

            if (!TextUtils.isEmpty(bestResult)) {
                onPartialResult(bestResult);
            }
        }
    }

    /**
     * 处理语音合成结果
     *
     * @param data 语音合成音频数据
     */
    private void handleTts(byte[] data, int offset, int len) {
        int status = ttsCallback.handle(data, offset, len);
        // Any nonzero status returns without marking the audio done.
        if (status != 0) {
            return;
        }

        ttsDone = true;

        // If the third-party result has not arrived yet, handleThirdParty finalizes it on arrival
        // because ttsDone is now true.
        if (thirdPartyResult != null) {
            thirdPartyResult.valid = true;
            onFinalResult(thirdPartyResult);
        }
    }

    /**
     * 构造请求参数
     *
     * @param languages 当前语言类型，目标语言类型
     * @return 参数map
     */
    private Map<String, Object> buildParams(String... languages) {
        Map<String, Object> params = new HashMap<>();

        // Sets pid for Chinese, English, Cantonese and Japanese sources only; other sources send
        // no pid.
        String fromLanguage = languages[0];
        if (Language.Chinese.getAbbreviation().equals(fromLanguage)) {
            params.put("pid", "836");
        } else if (Language.English.getAbbreviation().equals(fromLanguage)) {
            params.put("pid", "838");
        } else if (Language.Cantonese.getAbbreviation().equals(fromLanguage)) {
            params.put("pid", "837");
        } else if (Language.Japanese.getAbbreviation().equals(fromLanguage)) {
            params.put("pid", "839");
        }
        // 识别服务地址
        params.put("decoder-server.url", "https://speech.example/v2");
        // 识别appkey
        params.put("key", "YOUR_SPEECH_APP_KEY");
        // 是否进行权限验证 false：不验证
        params.put("auth", false);
        // 是否播放语音合成结果
        if (config.ttsEnabled) {
            //回调tts
            params.put("tts", 1);
        }

        // 0 means no start sound was configured.
        if (config.recognizeStartAudioRes != 0) {

            //启动提示音
            params.put("sound_start", config.recognizeStartAudioRes);
        }

        // 模型类型
        params.put("dec-type", 1);
        // 解码类型
        params.put("decoder", 0);

        // 断句类型
        params.put("vad", "touch");
        //声音大小
        params.put("accept-audio-volume", false);
        // payload travels as a JSON string under decoder-server.pam. Its sign is computed over the
        // entries put before it, so the salt changes the sign on every start.
        Map<String, String> payload = new HashMap<>();
        // 识别源语言，目标语言
        payload.put("from", languages[0]);
        payload.put("to", languages[1]);
        // appid
        payload.put("appid", config.appId);
        // salt：当前时间戳
        payload.put("salt", String.valueOf(System.currentTimeMillis()));
        // cuid
        payload.put("cuid", DeviceId.getCUID(context));
        // imei
        payload.put("imei", DeviceId.getIMEI(context));
        // mac
        payload.put("mac", DeviceUtil.getMacAddress(context));
        // 应用类型 2：安卓
        payload.put("type", "2");
        // 签名
        payload.put("sign", sign(payload));
        params.put("decoder-server.pam", new JSONObject(payload).toString());

        return params;
    }

    /**
     * 处理引擎结束回调
     *
     * @param name   回调名称
     * @param params 回调参数
     */
    private void handleFinish(String name, String params) {
        try {
            JSONObject jsonParams = new JSONObject(params);
            int error = jsonParams.optInt("error");
            int subError = jsonParams.optInt("sub_error");

            // sub_error takes precedence over error, and either is reported as 600000 plus the
            // code, so sub_error 3 gives 600003.
            if (subError != 0) {
                onError(600000 + subError, "[" + name + "] Recognize failed with sub_error: " + subError + "\n" + params);
            } else if (error != 0) {
                onError(600000 + error, "[" + name + "] Recognize failed with error: " + error + "\n" + params);
            }

            // Neither code was reported, TTS was expected but no audio completed, so the method
            // falls back to the held third-party result.
            if (error == 0 && subError == 0 && config.ttsEnabled && Language.isTtsAvailable(targetLanguage)
                    && !ttsDone) {

                if (thirdPartyResult == null || thirdPartyResult.error != 0) {
                    onError(thirdPartyResult == null ? 600000 : thirdPartyResult.error,
                            "[" + name + "] asr.finish no tts and no third: \n" + params);
                } else {
                    // valid is left unchanged here, unlike the paths in handleTts and
                    // handleThirdParty that finalize after audio.
                    onFinalResult(thirdPartyResult);
                }
            } else {
                // After an onError above, finished is already true, so this returns without a
                // second report. The same holds once a final result has been delivered.
                if (finished) {
                    return;
                }
                // Reached when no TTS was expected, or audio completed, yet nothing was reported,
                // for example when no third-party result arrived.
                onError(thirdPartyResult == null ? 600000 : thirdPartyResult.error,
                        "[" + name + "] asr.finish no tts and no third: \n" + params);
            }
        } catch (JSONException e) {
            onError(600000, "[" + name + "] Json params parse failed: \n" + params);
        }
    }

    @Override
    protected void startEngine(String from, String to) {
        // Per-session state resets before the request is sent, so callbacks from this session see
        // fresh flags.
        ttsDone = false;
        finished = false;
        thirdPartyResult = null;
        targetLanguage = to;

        Map<String, Object> params = buildParams(from, to);

        // 注册监听器
        if (!started) {
            // started keeps the listener from being registered twice, and onRelease clears it.
            eventManager.registerListener(this);
            started = true;
        }

        // 发送请求
        String jsonParams = new JSONObject(params).toString();
        eventManager.send("asr.start", jsonParams, null, 0, 0);
    }

    /**
     * 结束识别
     */
    @Override
    protected void onStop() {
        if (eventManager != null) {
            eventManager.send("asr.stop", null, null, 0, 0);
        }
    }


    @Override
    protected void onCancel() {
        if (eventManager != null) {
            eventManager.send("asr.cancel", null, null, 0, 0);
        }
    }

    @Override
    protected void onRelease() {
        if (eventManager != null) {
            eventManager.unregisterListener(this);
            // Clearing started lets the next startEngine register the listener again.
            started = false;
        }
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int len) {

        // Events with other names are ignored.
        if ("asr.partial".equals(name)) {
            handlePartial(name, params, data, offset, len);
        } else if ("asr.finish".equals(name)) {
            handleFinish(name, params);
        }
    }

}
