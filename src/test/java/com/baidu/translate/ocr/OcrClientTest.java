/*
 * Tests the picture translation client: recognising and translating text from a file or a Bitmap,
 * the local checks that fail fast with negative codes, server error codes, and HTTP and connection
 * failures. The expected text for a picture is its size, written as picture WxH, and the
 * translation puts [zh] before it.
 */
package com.baidu.translate.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.translate.ocr.d.OcrHttp;
import com.baidu.translate.ocr.entity.OcrResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String key = System.getProperty("standin.key");
    /**
     * The key is read from a JVM system property when the test instance is built.
     */
    private final OcrClient client = OcrClientFactory.create(context, "appid", key);

    private File picture(int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An all-transparent bitmap of the given size, saved losslessly as PNG.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private OcrResult async(File file) {
        List<OcrResult> results = new ArrayList<>();
        // The callback overload returns at once and delivers on the main thread, which the
        // assertion inside checks.
        client.getOcrResult("en", "zh", file, result -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(result);
        });
        // Polls up to 250 times at 20 ms, about five seconds; if nothing arrives, get(0) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return results.get(0);
    }

    private static void assertResult(String text, OcrResult result) {
        // The error message serves as the assertion message, so a failure shows the reason given.
        assertEquals(result.getErrorMsg(), 0, result.getError());
        assertEquals(text, result.getSumSrc());
        assertEquals("[zh] " + text, result.getSumDst());
    }

    @Test
    public void emptyKeysAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> OcrClientFactory.create(context, "appid", ""));
        assertThrows(IllegalArgumentException.class, () -> OcrClientFactory.create(context, null, key));
        // A null context fails with NullPointerException rather than IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> OcrClientFactory.create(null, "appid", key));
    }

    @Test
    public void fileAndBitmapAreTranslated() throws Exception {
        assertResult("picture 64x48", client.getOcrResult("en", "zh", picture(64, 48)));
        assertResult("picture 32x16", client.getOcrResult("en", "zh", Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void callbackGetsTheResultOnTheMainThread() throws Exception {
        assertResult("picture 20x10", async(picture(20, 10)));
        assertEquals(-1002, async(new File(context.getCacheDir(), "missing.png")).getError());
    }

    @Test
    public void localChecksGiveTheirCodes() throws Exception {
        // A missing file and a zero-length file both give -1002.
        assertEquals(-1002, client.getOcrResult("en", "zh", new File(context.getCacheDir(), "missing.png")).getError());
        File empty = new File(context.getCacheDir(), "empty.png");
        empty.createNewFile();
        assertEquals(-1002, client.getOcrResult("en", "zh", empty).getError());
        // The cast selects the Bitmap overload; a null or recycled bitmap gives -1003.
        assertEquals(-1003, client.getOcrResult("en", "zh", (Bitmap) null).getError());
        Bitmap recycled = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        assertEquals(-1003, client.getOcrResult("en", "zh", recycled).getError());
        File large = new File(context.getCacheDir(), "large.png");
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // 4 * 1024 * 1024 + 1 is 4194305 bytes, one byte over 4 MiB, which gives -1004 even
            // though the content is not an image.
            file.setLength(4 * 1024 * 1024 + 1);
        }
        assertEquals(-1004, client.getOcrResult("en", "zh", large).getError());

        // With the external cache directory removed, saving the bitmap fails and the call reports
        // -1005 with its save-failure message.
        deleteAll(context.getExternalCacheDir());
        OcrResult unsaved = client.getOcrResult("en", "zh", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(-1005, unsaved.getError());
        assertEquals("图片保存失败", unsaved.getErrorMsg());
    }

    private static void deleteAll(File dir) throws Exception {
        // Reverse path order puts children before their parents, so each directory is empty by the
        // time it is deleted.
        Files.walk(dir.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
    }

    @Test
    public void serverErrorsArrive() throws Exception {
        // A client with a wrong key gets error 54001 with the message invalid sign.
        OcrResult badSign = OcrClientFactory.create(context, "appid", "wrong-key").getOcrResult("en", "zh", picture(8, 8));
        assertEquals(54001, badSign.getError());
        assertEquals("invalid sign", badSign.getErrorMsg());

        File notAPicture = new File(context.getCacheDir(), "note.txt");
        Files.write(notAPicture.toPath(), "hello".getBytes());
        // Bytes that are not an image pass the local checks and come back from the server as
        // 69001.
        assertEquals(69001, client.getOcrResult("en", "zh", notAPicture).getError());
    }

    @Test
    public void httpAndConnectionFailures() throws Exception {
        // baseUrl is a private static, so the reflective swap affects every client; the finally
        // block restores it so later tests reach the real endpoint.
        Field baseUrl = OcrHttp.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        Object original = baseUrl.get(null);
        try {
            baseUrl.set(null, original + "missing/");
            OcrResult notFound = client.getOcrResult("en", "zh", picture(8, 8));
            // A 404 maps to -1010, with the status code in the message for both the blocking and
            // the callback calls.
            assertEquals(-1010, notFound.getError());
            assertEquals("HTTP请求失败，状态码：404", notFound.getErrorMsg());
            assertEquals("HTTP请求失败，状态码：404", async(picture(8, 8)).getErrorMsg());

            baseUrl.set(null, "https://no-such-host.invalid/");
            // A host under the reserved .invalid domain cannot resolve, which maps to -1009.
            assertEquals(-1009, client.getOcrResult("en", "zh", picture(8, 8)).getError());
        } finally {
            baseUrl.set(null, original);
        }
    }
}
