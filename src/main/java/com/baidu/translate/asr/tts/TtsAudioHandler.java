/*
 * Accumulates synthesized audio chunks in memory. A null chunk or one of zero or negative length
 * ends the round: it discards what was gathered and returns 0.
 */
package com.baidu.translate.asr.tts;

import java.io.ByteArrayOutputStream;

/**
 * 收集一轮语音合成的音频数据
 */
public class TtsAudioHandler {

    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    /**
     * @return 0 表示本轮音频已完整（空数据块结束一轮），否则非 0
     */
    public int handle(byte[] data, int offset, int len) {
        if (data == null || len <= 0) {
            audio.reset();
            return 0;
        }
        audio.write(data, offset, len);
        return 1;
    }
}
