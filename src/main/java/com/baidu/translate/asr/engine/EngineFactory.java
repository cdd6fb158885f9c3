/*
 * Holds static references to the engine made by the most recent create and to a single
 * EventManager built on its first request.
 */
package com.baidu.translate.asr.engine;

import android.content.Context;

import com.baidu.speech.EventManager;

/**
 * 引擎工厂
 */
public class EngineFactory {

    private static EngineBase engine;

    private static EventManager eventManager;

    /**
     * 创建引擎并设置配置
     */
    public static EngineBase create(Context context, EngineConfig config) {
        engine = new SpeechEngine(context);
        engine.setConfig(config);
        return engine;
    }

    /**
     * 获取识别器的事件管理器
     */
    public static EventManager getEventManager(Context context) {
        if (eventManager == null) {
            // Built from the application context so the static field does not keep an activity
            // alive; later calls with any context return this same instance.
            eventManager = new EventManager(context.getApplicationContext());
        }
        return eventManager;
    }

    /**
     * 释放创建的引擎
     */
    public static void release() {
        if (engine != null) {
            engine.release();
            // Cleared so that a second release does nothing until create is called again.
            engine = null;
        }
    }
}
