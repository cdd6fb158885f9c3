/*
 * Holds the engine-independent half of recognition, while subclasses start, stop and cancel the
 * recognizer. Subclasses call onPartialResult, onFinalResult or onError, and these move delivery
 * to the main thread before invoking the listener. The last final response is kept in lastResult
 * so playTts can replay it, and final results are cached through RecognitionDao so play(id) can
 * find them later. A TtsPlayer is obtained lazily from TtsManager. startRecognize resets finished
 * and lastResult and stops playback before delegating to startEngine.
 */
package com.baidu.translate.asr.engine;

import android.content.Context;

import com.baidu.translate.asr.OnRecognizeListener;
import com.baidu.translate.asr.OnTTSPlayListener;
import com.baidu.translate.asr.data.Language;
import com.baidu.translate.asr.data.RecognitionResponse;
import com.baidu.translate.asr.data.RecognitionResult;
import com.baidu.translate.asr.data.RecognitionResultMapper;
import com.baidu.translate.asr.data.cache.RecognitionDao;
import com.baidu.translate.asr.data.cache.RecognitionDatabase;
import com.baidu.translate.asr.tts.TtsManager;
import com.baidu.translate.asr.tts.TtsPlayer;
import com.baidu.translate.asr.util.Logger;
import com.baidu.translate.asr.util.ThreadUtil;

/**
 * 引擎基类
 */
public abstract class EngineBase {

    Context context;

    /**
     * 配置对象{@link EngineConfig}
     */
    EngineConfig config;

    /**
     * 是否已经进行了最终回调
     */
    boolean finished;

    /**
     * Obtained lazily from TtsManager on first play and reused afterwards; release drops it.
     */
    private TtsPlayer ttsPlayer;
    /**
     * Last final response, replayed by playTts; cleared by errors and by each new start.
     */
    private RecognitionResponse lastResult;
    private OnRecognizeListener recognizeListener;

    /**
     * config is not set here. onFinalResult and play read it, so setConfig must run before results
     * arrive.
     */
    EngineBase(Context context) {
        this.context = context;

    }

    /**
     * 通知播放错误
     *
     * @param listener listener
     * @param id 播放错误对应的id
     * @param errNo 错误码
     * @param errMsg 错误信息
     */
    private void notifyPlayFailed(OnTTSPlayListener listener, String id, int errNo, String errMsg) {
        if (listener != null) {
            listener.onPlayFailed(id, errNo, errMsg);
        }
    }

    /**
     * 设置识别回调
     *
     * @param listener listener
     */
    public void setRecognizeListener(OnRecognizeListener listener) {
        recognizeListener = listener;
    }

    /**
     * 设置引擎config
     *
     * @param config 引擎配置对象
     */
    public void setConfig(EngineConfig config) {
        this.config = config;
    }

    /**
     * 缓存结果
     *
     * @param result result
     */
    private void cacheResult(final RecognitionResult result) {
        // With no DAO the result is not stored, and a later play(id) reports 1001.
        final RecognitionDao dao = RecognitionDatabase.getDao(context);

        if (dao != null) {

            dao.insert(result);
        }
    }

    /**
     * 上报错误
     *
     * @param errNo   错误码
     * @param errMsg 错误消息
     */
    final void onError(int errNo, String errMsg) {

        // finished and lastResult change at once on the calling thread, so a subclass that checks
        // finished right after this call sees true.
        finished = true;

        lastResult = null;

        if (ThreadUtil.isMainThread()) {
            RecognitionResponse resp = new RecognitionResponse();
            resp.error = errNo;
            resp.errorMsg = errMsg;

            if (recognizeListener != null) {
                // Errors arrive as TYPE_FINAL_RESULT, with the code carried in the response's
                // error field.
                recognizeListener.onRecognized(OnRecognizeListener.TYPE_FINAL_RESULT, resp.toRecognitionResult());
            }
        } else {
            // Off the main thread the call is reposted and runs again there, repeating these
            // assignments before delivery.
            ThreadUtil.runOnMainThread(() -> postError(errNo, errMsg));
        }
    }

    private void postError(int errNo, String errMsg) {
        onError(errNo, errMsg);
    }

    /**
     * 上报最终结果
     *
     * @param baseResult 结果
     */
    final void onFinalResult(final RecognitionResponse baseResult) {

        finished = true;

        lastResult = baseResult;

        if (ThreadUtil.isMainThread()) {
            // Caching happens only inside this check, so with no listener the result is not stored
            // and play(id) cannot find it.
            if (recognizeListener != null) {
                final RecognitionResult result = baseResult.toRecognitionResult();
                cacheResult(result);
                recognizeListener.onRecognized(OnRecognizeListener.TYPE_FINAL_RESULT, result);
            }

            // playTts replays lastResult, which was set just above to this response.
            if (config.autoPlayTts) {
                playTts();
            }
        } else {
            ThreadUtil.runOnMainThread(() -> postFinalResult(baseResult));
        }
    }

    /**
     * 上报最终结果
     *
     * @param baseResult 识别结果
     */
    private void postFinalResult(RecognitionResponse baseResult) {
        onFinalResult(baseResult);
    }

    /**
     * 上报中间结果
     *
     * @param result 中间结果回调
     */
    final void onPartialResult(final String result) {
        // With no listener the partial result is dropped; the check runs again after reposting to
        // the main thread.
        if (recognizeListener != null) {
            if (ThreadUtil.isMainThread()) {
                RecognitionResponse resp = new RecognitionResponse();
                resp.asrResult = result;
                recognizeListener.onRecognized(OnRecognizeListener.TYPE_PARTIAL_RESULT, resp.toRecognitionResult());
            } else {
                ThreadUtil.runOnMainThread(() -> postPartialResult(result));
            }

        }
    }

    /**
     * 上报中间结果
     */
    private void postPartialResult(String result) {
        onPartialResult(result);
    }

    /**
     * 播放结果
     *
     * @param id               结果id
     * @param listener 回调
     */
    public final void play(String id, OnTTSPlayListener listener) {

        // Failures go to the listener with codes 1001 (no DAO), 1002 (unknown id) and 1003 (no
        // player).
        final RecognitionDao dao = RecognitionDatabase.getDao(context);

        if (dao == null) {
            notifyPlayFailed(listener, id, 1001, "Id not found: " + id);
            return;
        }

        final RecognitionResult result = dao.findById(id);

        if (result == null) {
            notifyPlayFailed(listener, id, 1002, "Id not found: " + id);
            return;
        }
        if (ttsPlayer == null) {
            ttsPlayer = TtsManager.getPlayer(context, config);
        }

        if (ttsPlayer == null) {
            notifyPlayFailed(listener, id, 1003, "TTS engine init failed: " + id);
            return;
        }

        // The player gets the current config on every call, so setConfig changes apply to the next
        // playback.
        ttsPlayer.setConfig(config);
        ttsPlayer.play(RecognitionResultMapper.toRecord(result), listener);
    }

    /**
     * 开始识别
     *
     * @param from 语言类型
     * @param to 语言类型
     */
    public final void startRecognize(String from, String to) {
        // An unsupported target only logs, and recognition still starts.
        if (!Language.isTtsAvailable(to)) {
            Logger.debug("Recognizer", "[asr start] tts not supported");
        }

        finished = false;
        lastResult = null;

        // Playback of an earlier result stops before the new session begins, after the previous
        // result has been forgotten.
        stopPlay();

        startEngine(from, to);
    }

    /**
     * 由各子类实现
     *
     * @param from 语言类型
     * @param to 语言类型
     */
    protected abstract void startEngine(String from, String to);


    /**
     * 取消识别
     */
    public final void cancelRecognize() {
        onCancel();
    }

    protected abstract void onCancel();

    /**
     * 释放资源
     */
    public final void release() {
        // Closes the shared database before the subclass releases its own resources. The player is
        // released with it (TtsManager), so a later play gets a new one.
        RecognitionDatabase.close();
        ttsPlayer = null;
        onRelease();
    }

    protected abstract void onRelease();

    /**
     * 播放最近一条结果
     */
    public final int playTts() {
        // Returns 0 when there is nothing to play, the last result was an error, or no player
        // could be made. Returns -1001 when the target has no TTS, and otherwise the player's own
        // code.
        if (lastResult == null || lastResult.error != 0) {
            return 0;
        }

        if (!Language.isTtsAvailable(lastResult.to)) {
            return -1001;
        }

        if (ttsPlayer == null) {
            ttsPlayer = TtsManager.getPlayer(context, config);
        }

        if (ttsPlayer == null) {
            return 0;
        }

        ttsPlayer.setConfig(config);
        return ttsPlayer.play(lastResult);
    }

    /**
     * 结束播放
     */
    public final void stopPlay() {
        // Stops through the static TtsManager rather than through the ttsPlayer field.
        TtsManager.stop();
    }

    /**
     * 结束识别
     */
    public final void stopRecognize() {
        onStop();
    }

    protected abstract void onStop();
}
