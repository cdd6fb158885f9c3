/*
 * Lazily creates one TtsPlayer per process from the application context and forwards stop and
 * release to it. Later getPlayer calls return that same player with its first config unless
 * setConfig changes it; release clears it so the next getPlayer builds a new one.
 */
package com.baidu.translate.asr.tts;

import android.content.Context;

import com.baidu.translate.asr.engine.EngineConfig;

/**
 * 管理共享的语音合成播放器
 */
public class TtsManager {

    private static TtsPlayer player;

    public static TtsPlayer getPlayer(Context context, EngineConfig config) {
        if (player == null) {
            player = new TtsPlayer(context.getApplicationContext(), config);
        }
        return player;
    }

    public static void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
