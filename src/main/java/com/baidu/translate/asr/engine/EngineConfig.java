/*
 * Mutable settings holder filled by TransAsrConfig.buildEngineConfig; ttsEnabled is
 * package-private and defaults to false.
 */
package com.baidu.translate.asr.engine;

/**
 * 引擎配置类
 */
public class EngineConfig {
    public String appId;
    public String secretKey;
    public boolean partialCallbackEnabled;

    public boolean autoPlayTts;
    public int ttsEnglishType;

    public int recognizeStartAudioRes;

    boolean ttsEnabled = false;
}
