/*
 * Exercises the speech translation client: recognition rounds, final and partial callbacks on the
 * main thread, caching in RecognitionDatabase, text-to-speech playback and release. Each test gets
 * a fresh client from setUp, released in tearDown. Results arrive asynchronously, so tests poll
 * with await, which idles the main looper between sleeps. EventManager.hear sets the text the next
 * round recognises, and the expected translation is that text with the target code in brackets
 * before it.
 */
package com.baidu.translate.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.translate.asr.data.Language;
import com.baidu.translate.asr.data.RecognitionResult;
import com.baidu.translate.asr.data.cache.RecognitionDatabase;
import com.baidu.translate.asr.engine.EngineBase;
import com.baidu.translate.asr.engine.EngineConfig;
import com.baidu.translate.asr.engine.EngineFactory;
import com.baidu.translate.asr.util.FileCache;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TransAsrClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> types = new ArrayList<>();
    private final List<RecognitionResult> results = new ArrayList<>();
    private final List<Integer> playErrors = new ArrayList<>();
    private TransAsrConfig config;
    private TransAsrClient client;

    @Before
    public void setUp() {
        config = new TransAsrConfig("appid", "secret");
        client = new TransAsrClient(context, config);
        // The assertion inside the listener fails the test if a result is delivered off the main
        // thread.
        client.setRecognizeListener((type, result) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            types.add(type);
            results.add(result);
        });
    }

    @After
    public void tearDown() {
        client.release();
    }

    /** Idles the main looper until n results have arrived, or for a while when n is 0. */
    private void await(int n) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; when n is 0 every round runs, so the
        // check shows that nothing arrived in that time.
        for (int i = 0; i < 100 && (n == 0 || results.size() < n); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, results.size());
    }

    private RecognitionResult recognize(String from, String to) throws InterruptedException {
        EventManager.hear("good morning");
        client.startRecognize(from, to);
        await(1);
        return results.get(0);
    }

    private ShadowTextToSpeech engineReady() {
        // Takes the newest TextToSpeech the client created and fires onInit with SUCCESS, which is
        // what lets the pending result be spoken.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void rejectsMissingArguments() {
        assertThrows(IllegalArgumentException.class, () -> new TransAsrClient(null, config));
        assertThrows(IllegalArgumentException.class, () -> new TransAsrClient(context, null));
        // An empty appid and a null secret are both refused while the config is built, before any
        // client exists.
        assertThrows(IllegalArgumentException.class, () -> new TransAsrConfig("", "secret"));
        assertThrows(IllegalArgumentException.class, () -> new TransAsrConfig("appid", null));
    }

    @Test
    public void finalResultIsDeliveredAndCached() throws Exception {
        config.setAutoPlayTts(false);
        // The client is already built, so the changed config is handed to it through setConfig.
        client.setConfig(config);
        RecognitionResult result = recognize("en", "zh");

        assertEquals(OnRecognizeListener.TYPE_FINAL_RESULT, (int) types.get(0));
        assertEquals(0, result.getError());
        assertEquals("good morning", result.getAsrResult());
        assertEquals("[zh] good morning", result.getTransResult());
        assertEquals("zh", result.getTo());
        // The cached row, found by the result's id, keeps the translation and the source language.
        RecognitionResult cached = RecognitionDatabase.getDao(context).findById(result.getId());
        assertEquals("[zh] good morning", cached.getTransResult());
        assertEquals("en", cached.getFrom());
    }

    @Test
    public void partialResultsFollowTheSwitch() throws Exception {
        config.setPartialCallbackEnabled(true);
        client.setConfig(config);
        EventManager.hear("hello");
        client.startRecognize(Language.English, Language.Chinese);
        // With partial callbacks on, one round gives two callbacks: first a partial result holding
        // the heard text, then the final result.
        await(2);
        assertEquals(OnRecognizeListener.TYPE_PARTIAL_RESULT, (int) types.get(0));
        assertEquals("hello", results.get(0).getAsrResult());
        assertEquals(OnRecognizeListener.TYPE_FINAL_RESULT, (int) types.get(1));
    }

    @Test
    public void stopWithNothingHeardIsAnError() throws Exception {
        client.startRecognize("en", "zh");
        client.stopRecognize();
        await(1);
        assertEquals(OnRecognizeListener.TYPE_FINAL_RESULT, (int) types.get(0));
        // Stopping before anything is heard still ends the round with a final-result callback,
        // carrying error 607001 in place of text.
        assertEquals(607001, results.get(0).getError());
    }

    @Test
    public void cancelEndsTheRoundWithoutResult() throws Exception {
        client.startRecognize("en", "zh");
        // Cancel ends the round with no callback, so the later stop has nothing to report and
        // await(0) waits its full two seconds.
        client.cancelRecognize();
        client.stopRecognize();
        await(0);
    }

    @Test
    public void resultIsSpokenInItsTargetLanguage() throws Exception {
        RecognitionResult result = recognize("zh", "en");
        ShadowTextToSpeech tts = engineReady();
        assertEquals("[en] good morning", tts.getLastSpokenText());
        // A target of en is spoken with Locale.US by default.
        assertEquals(Locale.US, tts.getCurrentLanguage());

        // Switching the config to the UK English type changes the locale of the next play() of the
        // last result.
        config.setTtsEnglishType(TransAsrConfig.TTS_ENGLISH_TYPE_UK);
        client.setConfig(config);
        tts.clearLastSpokenText();
        assertEquals(TextToSpeech.SUCCESS, client.play());
        assertEquals("[en] good morning", tts.getLastSpokenText());
        assertEquals(Locale.UK, tts.getCurrentLanguage());

        tts.clearLastSpokenText();
        // Playing by id reads the cached result; a successful play adds nothing to playErrors.
        client.play(result.getId(), (id, errNo, errMsg) -> playErrors.add(errNo));
        assertEquals("[en] good morning", tts.getLastSpokenText());
        client.stopPlay();
        assertTrue(tts.isStopped());

        client.play("no-such-id", (id, errNo, errMsg) -> playErrors.add(errNo));
        // An unknown id reports error 1002 to the play listener, the only entry this test records.
        assertEquals(List.of(1002), playErrors);
    }

    @Test
    public void targetWithoutTtsIsNotSpoken() throws Exception {
        RecognitionResult result = recognize("en", "fin");
        assertEquals("[fin] good morning", result.getTransResult());
        // fin has no speech support, so play() returns -1001 instead of speaking.
        assertEquals(-1001, client.play());
    }

    @Test
    public void releaseShutsTheEngineDownAndANewClientWorks() throws Exception {
        RecognitionResult first = recognize("en", "zh");
        ShadowTextToSpeech tts = engineReady();
        client.release();
        assertTrue(tts.isShutdown());

        // Playing after release creates a new speech engine, so engineReady picks up that newer
        // instance, which speaks the cached result and stays open.
        client.play(first.getId(), (id, errNo, errMsg) -> playErrors.add(errNo));
        tts = engineReady();
        assertEquals("[zh] good morning", tts.getLastSpokenText());
        assertFalse(tts.isShutdown());

        results.clear();
        // A fresh client on the same context still recognises and caches, so release does not stop
        // a later client from working.
        client = new TransAsrClient(context, config);
        client.setRecognizeListener((type, result) -> results.add(result));
        RecognitionResult result = recognize("en", "jp");
        assertNotNull(RecognitionDatabase.getDao(context).findById(result.getId()));
    }

    @Test
    public void aTtsRoundEndsWithOneFinalResult() throws Exception {
        // ttsEnabled is the engine's own switch, which no public config sets.
        EngineConfig engineConfig = new EngineConfig();
        engineConfig.appId = "appid";
        engineConfig.secretKey = "secret";
        Field ttsEnabled = EngineConfig.class.getDeclaredField("ttsEnabled");
        ttsEnabled.setAccessible(true);
        ttsEnabled.setBoolean(engineConfig, true);
        // Using the engine without TransAsrClient lets the test call its recognizer callbacks
        // directly through the EventListener cast.
        EngineBase engine = EngineFactory.create(context, engineConfig);
        engine.setRecognizeListener((type, result) -> results.add(result));
        EventListener recognizer = (EventListener) engine;

        engine.startRecognize("en", "zh");
        // First round: a tts_result partial, then a third_result partial whose data bytes carry
        // the translation JSON, then a finish with error 0, which together yield one result
        // holding [zh] hi.
        recognizer.onEvent("asr.partial", "{\"result_type\":\"tts_result\"}", new byte[0], 0, 0);
        byte[] third = "{\"from\":\"en\",\"to\":\"zh\",\"trans_result\":[{\"src\":\"hi\",\"dst\":\"[zh] hi\"}]}"
                .getBytes(StandardCharsets.UTF_8);
        recognizer.onEvent("asr.partial", "{\"result_type\":\"third_result\"}", third, 0, third.length);
        recognizer.onEvent("asr.finish", "{\"error\":0}", null, 0, 0);

        engine.startRecognize("en", "zh");
        // Second round: a finish with error 0 but sub_error 3101 yields a result with error
        // 603101; the cancel after it adds no result.
        recognizer.onEvent("asr.finish", "{\"error\":0,\"sub_error\":3101}", null, 0, 0);
        engine.cancelRecognize();

        // Two results in all show each round produced exactly one final result.
        assertEquals(2, results.size());
        assertEquals("[zh] hi", results.get(0).getTransResult());
        assertEquals(603101, results.get(1).getError());
    }

    @Test
    public void languagesAndTtsDir() {
        assertTrue(Language.isAsrAvailable("jp"));
        // Japanese is accepted as jp, not as ja.
        assertEquals(false, Language.isAsrAvailable("ja"));
        assertEquals(false, Language.Finnish.isTtsAvailable());
        assertTrue(Language.Korean.isTtsAvailable());
        // getLanguage follows the default locale, giving the Chinese name under Locale.CHINA and
        // the English one under Locale.US.
        Locale.setDefault(Locale.CHINA);
        assertEquals("中文", Language.Chinese.getLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("Chinese", Language.Chinese.getLanguage());

        // getTtsDir creates the directory as well as naming it, as isDirectory shows.
        File dir = new File(FileCache.getTtsDir(context));
        assertEquals("tts", dir.getName());
        assertTrue(dir.isDirectory());
    }
}
