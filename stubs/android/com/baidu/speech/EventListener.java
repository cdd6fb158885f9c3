/*
 * Stand-in for the speech recognizer SDK (com.baidu.speech), which can't be had here: the
 * listener that receives the recognizer's events.
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int len);
}
