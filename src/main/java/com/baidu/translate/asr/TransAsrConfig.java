/*
 * Collects user settings together with validated app credentials and converts them into an
 * EngineConfig on demand. The engine sees only the values present at the moment buildEngineConfig
 * runs.
 */
package com.baidu.translate.asr;

import android.text.TextUtils;

import com.baidu.translate.asr.engine.EngineConfig;
import com.baidu.translate.asr.util.Logger;

/**
 * 语音识别配置类
 *
 */
public class TransAsrConfig {

    /**
     * Values for ttsEnglishType; setTtsEnglishType stores any int without checking it against
     * these.
     */
    public static final int TTS_ENGLISH_TYPE_US = 0;
    public static final int TTS_ENGLISH_TYPE_UK = 1;

    /**是否自动播放语音翻译*/
    private boolean autoPlayTts = true;

    /**英语播报类型：美式或者英式*/
    private int ttsEnglishType = TTS_ENGLISH_TYPE_US;

    /**
     * 是否回调中间结果
     */
    private boolean partialCallbackEnabled;

    /**
     * 启动录音提示音资源id
     */
    private int recognizeStartAudioRes;

    /**
     * 开放平台app ID
     */
    private final String appId;

    /**
     * 开放平台 秘钥
     */
    private final String secretKey;

    /**
     * 构造函数
     *
     * @param appId     开放平台app ID
     * @param secretKey 开放平台 秘钥
     */
    public TransAsrConfig(String appId, String secretKey) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("Parameter of [appId] can't be empty!");
        }

        if (TextUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("Parameter of [secretKey] can't be empty!");
        }

        this.appId = appId;
        this.secretKey = secretKey;

        //默认关闭调试日志
        Logger.setDebugEnabled(false);
    }

    /**
     * 生成引擎config
     */
    EngineConfig buildEngineConfig() {
        // Copies each field into a new EngineConfig. ttsEnabled is not set here, so it keeps its
        // false default.
        EngineConfig engineConfig = new EngineConfig();
        engineConfig.appId = appId;
        engineConfig.secretKey = secretKey;
        engineConfig.partialCallbackEnabled = partialCallbackEnabled;
        engineConfig.autoPlayTts = autoPlayTts;
        engineConfig.ttsEnglishType = ttsEnglishType;
        engineConfig.recognizeStartAudioRes = recognizeStartAudioRes;
        return engineConfig;
    }

    /**
     * 设置是否自动播放翻译结果
     */
    public void setAutoPlayTts(boolean enabled) {
        // Read in EngineBase.onFinalResult, where true plays the final result at once; the default
        // is true.
        autoPlayTts = enabled;
    }

    /**
     * 设置识别过程日志输出的开关
     *
     * @param logEnabled 是否打开日志输出
     */
    public void setLogEnabled(boolean logEnabled) {
        // Writes the global Logger flag rather than a field of this config, so constructing
        // another TransAsrConfig afterwards turns logging off again.
        Logger.setDebugEnabled(logEnabled);
    }

    /**
     * 设置是否需要返回中间结果
     *
     * @param enabled 是否需要回调中间结果
     */
    public void setPartialCallbackEnabled(boolean enabled) {
        // When false, SpeechEngine drops partial_result callbacks instead of forwarding their
        // text.
        partialCallbackEnabled = enabled;
    }

    /**
     * 设置启动录音提示音资源id
     *
     * @param recognizeStartAudioRes 资源id
     */
    public void setRecognizeStartAudioRes(int recognizeStartAudioRes) {
        // 0 means no start sound, since SpeechEngine sends sound_start only for a nonzero id.
        this.recognizeStartAudioRes = recognizeStartAudioRes;
    }

    /**
     * 设置英语的播报类型：美式或者英式
     */
    public void setTtsEnglishType(int ttsEnglishType) {
        this.ttsEnglishType = ttsEnglishType;
    }
}
