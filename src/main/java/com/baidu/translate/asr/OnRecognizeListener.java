package com.baidu.translate.asr;

import com.baidu.translate.asr.data.RecognitionResult;

/**
 * Errors also arrive as TYPE_FINAL_RESULT. EngineBase calls this only on the main thread.
 */
public interface OnRecognizeListener {

    /**
     * 最终结果
     */
    int TYPE_FINAL_RESULT = 0;

    /**
     * 部分结果
     */
    int TYPE_PARTIAL_RESULT = 1;

    /**
     * 识别结果回调
     *
     * @param resultType 结果类型, 取值为{@link #TYPE_FINAL_RESULT } 或 {@link #TYPE_PARTIAL_RESULT }
     * @param result     识别结果
     */
    void onRecognized(int resultType, RecognitionResult result);
}
