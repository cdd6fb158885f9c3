/*
 * Writes a blank 64x48 PNG to the app cache, then asks the OCR client for an English-to-Chinese
 * result twice: once with the blocking call and once with a callback. The callback form is awaited
 * by idling the main looper, because callbacks posted to it run only then. Both results are
 * printed in the same format.
 */
package com.baidu.translate.ocr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.translate.ocr.entity.OcrResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Picture translation of a 64x48 picture against the stand-in server: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrExample {

    private static void print(String how, OcrResult result) {
        System.out.println(how + ": error " + result.getError() + " (" + result.getErrorMsg() + "), text \""
                + result.getSumSrc() + "\", translation \"" + result.getSumDst() + "\"");
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "example.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A new ARGB_8888 bitmap starts fully transparent; PNG is lossless, so the quality
            // value of 100 has no effect.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The key is read from a system property; when that property is unset, null is passed to
        // the factory.
        OcrClient client = OcrClientFactory.create(context, "example-appid", System.getProperty("standin.key"));
        print("sync ", client.getOcrResult("en", "zh", picture));

        List<OcrResult> results = new ArrayList<>();
        client.getOcrResult("en", "zh", picture, results::add);
        // Waits up to 250 × 20 ms = 5 s; results.get(0) throws if no callback ran in that time.
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("async", results.get(0));
    }
}
