/*
 * Speaks translations through the platform TextToSpeech engine, picking the locale from each
 * response's target language. The engine initializes asynchronously, so play calls made before
 * onInit are parked in pending, where only the latest one survives, and are replayed from onInit.
 * After init, each play checks the stored status, sets the language and speaks with QUEUE_FLUSH,
 * so a new utterance cuts off the one in progress. Failures go to an optional PlayListener with
 * the init status or the speak return code.
 */
package com.baidu.translate.asr.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.baidu.translate.asr.TransAsrConfig;
import com.baidu.translate.asr.data.RecognitionResponse;
import com.baidu.translate.asr.data.RecognitionResultMapper;
import com.baidu.translate.asr.data.record.RecognitionRecord;
import com.baidu.translate.asr.engine.EngineConfig;

import java.util.Locale;

/**
 * 用系统的 TextToSpeech 引擎，按结果的目标语言播报译文
 */
public class TtsPlayer implements TextToSpeech.OnInitListener {

    public interface PlayListener {
        void onPlayFailed(String id, int errNo, String errMsg);
    }

    private final TextToSpeech tts;
    private EngineConfig config;

    /**
     * null until the engine has answered onInit; what is played before that waits here.
     */
    private Integer initStatus;
    private RecognitionResponse pending;
    private PlayListener pendingListener;

    TtsPlayer(Context context, EngineConfig config) {
        this.config = config;
        // Passing this as the init listener makes the engine call onInit later with its status;
        // until then initStatus stays null and plays are deferred.
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        initStatus = status;
        if (pending != null) {
            RecognitionResponse response = pending;
            // Cleared before the replay so that a later onInit does not speak the same response
            // again; initStatus is already set, so the nested play takes the speaking path.
            pending = null;
            play(response, pendingListener);
        }
    }

    public void setConfig(EngineConfig config) {
        this.config = config;
    }

    public int play(RecognitionResponse response) {
        return play(response, null);
    }

    public void play(RecognitionRecord record, PlayListener listener) {
        // A record is converted to a result and then to a response, so it shares the same path as
        // responses played directly.
        play(RecognitionResultMapper.toResponse(RecognitionResultMapper.toRecognitionResult(record)), listener);
    }

    private int play(RecognitionResponse response, PlayListener listener) {
        if (initStatus == null) {
            pending = response;
            pendingListener = listener;
            // Reports SUCCESS while deferred; if init then fails, that failure reaches only the
            // listener, when the response is replayed.
            return TextToSpeech.SUCCESS;
        }
        int code = initStatus;
        // If init failed, its status is the code returned and passed to the listener, and nothing
        // is spoken.
        if (code == TextToSpeech.SUCCESS) {
            tts.setLanguage(localeOf(response.to));
            // The response id serves as the utterance id, the same id that is handed to
            // onPlayFailed.
            code = tts.speak(response.transResult, TextToSpeech.QUEUE_FLUSH, null, response.id);
        }
        if (code != TextToSpeech.SUCCESS && listener != null) {
            listener.onPlayFailed(response.id, code, "TTS play failed: " + response.id);
        }
        return code;
    }

    private Locale localeOf(String lang) {
        switch (lang) {
            case "en":
                // Uses the UK locale only when ttsEnglishType equals TTS_ENGLISH_TYPE_UK; any
                // other value gives US.
                return config.ttsEnglishType == TransAsrConfig.TTS_ENGLISH_TYPE_UK ? Locale.UK : Locale.US;
            case "zh":
                return Locale.CHINA;
            case "yue":
                return new Locale("zh", "HK");
            case "jp":
                return Locale.JAPAN;
            case "kor":
                return Locale.KOREA;
            case "ara":
                return new Locale("ar");
            case "fra":
                return Locale.FRANCE;
            case "spa":
                return new Locale("es");
            default:
                // Any other code is used as the language as it stands, so "de" gives German; a
                // null lang throws NullPointerException at the switch.
                return new Locale(lang);
        }
    }

    public void stop() {
        // Drops any response still waiting for init, so a later onInit speaks nothing.
        pending = null;
        tts.stop();
    }

    public void release() {
        // Shuts the engine down; TtsManager clears its reference after this, so this instance is
        // not handed out again.
        tts.shutdown();
    }
}
