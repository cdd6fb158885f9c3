/*
 * Stand-in for the speech recognizer SDK (com.baidu.speech), which can't be had here: the SDK's
 * log level switch. The stand-in writes no log, so it only keeps the level.
 */
package com.baidu.speech.utils;

public class LogUtil {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
