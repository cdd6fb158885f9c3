/*
 * Public alias of TtsPlayer.PlayListener that adds no methods.
 */
package com.baidu.translate.asr;

import com.baidu.translate.asr.tts.TtsPlayer;

public interface OnTTSPlayListener extends TtsPlayer.PlayListener {
}
