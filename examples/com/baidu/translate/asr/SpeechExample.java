/*
 * Runs an English-to-Chinese speech translation under Robolectric and prints every partial and
 * final result. It registers the listener first, then starts recognition and idles the main looper
 * until a final result arrives. Only after that does it fire the TextToSpeech init callback, so
 * the "spoken" line shows whatever was queued before init. It then replays the first final result
 * by its id and releases the client.
 */
package com.baidu.translate.asr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.baidu.speech.EventManager;
import com.baidu.translate.asr.data.RecognitionResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Speech translation en→zh with the recognizer stand-in: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechExample {

    @Test
    public void run() throws Exception {
        TransAsrConfig config = new TransAsrConfig("example-appid", "example-secret");
        config.setPartialCallbackEnabled(true);
        TransAsrClient client = new TransAsrClient(RuntimeEnvironment.getApplication(), config);
        List<RecognitionResult> finals = new ArrayList<>();
        client.setRecognizeListener((type, result) -> {
            if (type == OnRecognizeListener.TYPE_PARTIAL_RESULT) {
                System.out.println("partial: " + result.getAsrResult());
            } else {
                System.out.println("final:   " + result.getAsrResult() + " -> " + result.getTransResult()
                        + " (error " + result.getError() + ", id " + result.getId() + ")");
                // Only final results are kept; the wait loop stops on the first one, and the
                // replay uses its id.
                finals.add(result);
            }
        });

        EventManager.hear("where is the train station");
        client.startRecognize("en", "zh");
        // Waits at most 250 × 20 ms = 5 s, idling the main looper on each pass so that callbacks
        // posted to it run; if no final result arrives, the later finals.get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 250 && finals.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The device's TTS engine answers that it is ready.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test calls the registered init listener itself with SUCCESS. In TtsPlayer this sets
        // the init status and plays any response held while that status was unset.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        System.out.println("spoken:  " + tts.getLastSpokenText() + " [" + tts.getCurrentLanguage() + "]");

        // Cleared so that the next print shows only what the replay spoke.
        tts.clearLastSpokenText();
        client.play(finals.get(0).getId(), (id, errNo, errMsg) -> System.out.println("play failed: " + errNo));
        System.out.println("replay:  " + tts.getLastSpokenText());
        client.release();
    }
}
