/*
 * Stand-in for the speech recognizer SDK (com.baidu.speech) and its server, which can't be had
 * here. It cannot hear: the sentence it "hears" is handed to it through hear(String), the one
 * call that only the stand-in has. It answers from its own thread, one command at a time:
 * - asr.start opens a round; once a sentence is heard it sends asr.partial (partial_result with
 *   the sentence), asr.partial (third_result: the translation JSON, whose translation is the
 *   sentence behind the target code in brackets, "[zh] hello") and asr.finish;
 * - asr.stop ends an open round that has heard nothing with an asr.finish error (7, 7001);
 * - asr.cancel ends an open round with no result.
 */
package com.baidu.speech;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {
    private static final ExecutorService RECOGNIZER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "asr-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private static String heard;
    private static EventManager listening;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private String from;
    private String to;

    public EventManager(Context context) {
    }

    /**
     * Stand-in only: the microphone hears this sentence, in the open round or in the next one.
     */
    public static void hear(String sentence) {
        RECOGNIZER.execute(() -> {
            heard = sentence;
            if (listening != null) {
                listening.answer();
            }
        });
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int len) {
        RECOGNIZER.execute(() -> handle(name, params));
    }

    private void handle(String name, String params) {
        if ("asr.start".equals(name)) {
            try {
                JSONObject pam = new JSONObject(new JSONObject(params).getString("decoder-server.pam"));
                from = pam.getString("from");
                to = pam.getString("to");
            } catch (JSONException e) {
                emit("asr.finish", "{\"error\":2,\"desc\":\"bad params\"}", null);
                return;
            }
            listening = this;
            if (heard != null) {
                answer();
            }
        } else if (listening == this) {
            listening = null;
            if ("asr.stop".equals(name)) {
                emit("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"no speech heard\"}", null);
            }
        }
    }

    private void answer() {
        String sentence = heard;
        heard = null;
        listening = null;
        try {
            emit("asr.partial", new JSONObject().put("result_type", "partial_result")
                    .put("best_result", sentence).toString(), null);
            JSONObject segment = new JSONObject().put("src", sentence).put("dst", "[" + to + "] " + sentence);
            JSONObject translation = new JSONObject().put("from", from).put("to", to)
                    .put("trans_result", new JSONArray().put(segment));
            emit("asr.partial", "{\"result_type\":\"third_result\"}", translation.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        emit("asr.finish", "{\"error\":0}", null);
    }

    private void emit(String name, String params, byte[] data) {
        for (EventListener listener : listeners) {
            listener.onEvent(name, params, data, 0, data == null ? 0 : data.length);
        }
    }
}
