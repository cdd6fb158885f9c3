/*
 * Public entry point that validates its arguments and obtains an engine from EngineFactory with a
 * snapshot of the given config. It forwards recognition, playback and listener calls to that
 * engine. Each forwarding method does nothing when the factory returned no engine.
 */
package com.baidu.translate.asr;

import android.content.Context;

import com.baidu.translate.asr.data.Language;
import com.baidu.translate.asr.engine.EngineBase;
import com.baidu.translate.asr.engine.EngineFactory;
import com.baidu.translate.asr.tts.TtsManager;
import com.baidu.translate.asr.util.Logger;

/**
 * 语音识别，翻译引擎
 */
public class TransAsrClient {

    /**
     * 引擎对象
     */
    private final EngineBase engine;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param config  配置{@link TransAsrConfig}
     */
    public TransAsrClient(Context context, TransAsrConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("Parameter of [context] can't be null!");
        }

        if (config == null) {
            throw new IllegalArgumentException("Parameter of [config] can't be null!");
        }

        // The engine receives a fresh EngineConfig built now, so later changes to config reach it
        // only through setConfig.
        engine = EngineFactory.create(context, config.buildEngineConfig());
    }

    /**
     * 取消识别
     */
    public void cancelRecognize() {
        if (engine != null) {
            engine.cancelRecognize();
        }
    }

    /**
     * 播放最近一条结果
     */
    public int play() {
        // Returns 0 without an engine, and otherwise the code from EngineBase.playTts, such as
        // -1001 when the target language has no TTS.
        return engine == null ? 0 : engine.playTts();
    }

    /**
     * 播放结果
     *
     * @param id               结果id
     * @param ttsPlayListener  播放回调
     */
    public void play(String id, OnTTSPlayListener ttsPlayListener) {

        if (engine != null) {
            engine.play(id, ttsPlayListener);
        }
    }


    /**
     * 释放资源
     */
    public void release() {
        // Releases through the static EngineFactory and TtsManager rather than through the engine
        // field, which stays set afterwards.
        EngineFactory.release();
        TtsManager.release();
    }

    /**
     * 设置配置信息
     *
     * @param asrConfig 配置{@link TransAsrConfig}
     */
    public void setConfig(TransAsrConfig asrConfig) {
        // A new EngineConfig snapshot replaces the engine's current one; a null asrConfig is
        // ignored.
        if (asrConfig != null && engine != null) {
            engine.setConfig(asrConfig.buildEngineConfig());
        }
    }

    /**
     * 设置识别回调
     *
     * @param listener 回调函数
     */
    public void setRecognizeListener(OnRecognizeListener listener) {
        if (engine != null) {
            engine.setRecognizeListener(listener);
        }
    }

    /**
     * 开始识别
     *
     * @param from 语言类型
     * @param to 语言类型
     */
    public void startRecognize(Language from, Language to) {
        // Both languages must be non-null, since getAbbreviation is called on each.
        startRecognize(from.getAbbreviation(), to.getAbbreviation());
    }

    /**
     * 开始识别
     *
     * @param from 语言类型
     * @param to 语言类型
     */
    public void startRecognize(String from, String to) {
        // Every start is logged through logError, before the engine check.
        Logger.logError("TransAsrClient", "[asr client] start: " + from + "->" + to);
        if (engine != null) {
            engine.startRecognize(from, to);
        }
    }

    public void stopPlay() {
        if (engine != null) {
            engine.stopPlay();
        }
    }

    /**
     * 结束识别
     */
    public void stopRecognize() {
        if (engine != null) {
            engine.stopRecognize();
        }
    }
}
