/*
 * Controls debug output through one static flag, which defaults to off. Enabling it also sets the
 * speech library's log level, and error messages are dropped whether the flag is on or off.
 */
package com.baidu.translate.asr.util;

import android.util.Log;

import com.baidu.speech.utils.LogUtil;

public class Logger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
        // The library gets level 4 when debugging is on and level 7 when it is off.
        LogUtil.setLogLevel(debugEnabled ? 4 : 7);
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        // 错误日志不输出
    }
}
