/*
 * Checks for the main thread and posts work to it; runOnMainThread always posts, even from the
 * main thread, so the runnable runs later and never inline.
 */
package com.baidu.translate.asr.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
