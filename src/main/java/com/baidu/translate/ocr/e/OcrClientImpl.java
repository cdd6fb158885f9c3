/*
 * Serves OCR calls for a Bitmap or an image File, each in a synchronous and a callback form. The
 * Bitmap overloads save the image to a cache file and delegate to the File overloads. Those build
 * a request through OcrManager.createRequest, check the recognizer, file validity and size, attach
 * the image and language pair, sign it with send, and pass it to the recognizer. Failed checks
 * come back as error results, or are dispatched to the callback, instead of throwing.
 */
package com.baidu.translate.ocr.e;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.OcrClient;
import com.baidu.translate.ocr.c.OcrRecognizer;
import com.baidu.translate.ocr.c.RecognizerRegistry;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.entity.OcrResult;
import com.baidu.translate.ocr.f.OcrRequest;
import com.baidu.translate.ocr.g.Util;

import java.io.File;

public final class OcrClientImpl extends OcrClient {

    private String appId;
    private String secretKey;
    private File cacheDir;
    private OcrRecognizer recognizer;

    /**
     * OcrManager's application context must be available before construction, since it is
     * dereferenced at once. The recognizer is fetched only here, so a null default yields -1001 on
     * every call.
     */
    public OcrClientImpl(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
        Context context = OcrManager.getAppContext();
        // Falls back to the internal cache directory when no external one is available (null).
        File file = context.getExternalCacheDir();
        if (file == null) {
            file = context.getCacheDir();
        }
        cacheDir = file;
        recognizer = RecognizerRegistry.getDefault();
    }

    @Override
    public final OcrResult getOcrResult(String from, String to, Bitmap bitmap) {
        // -1003 covers a null or recycled bitmap; it becomes -1005 only when saving the bitmap
        // fails.
        int errorCode = -1003;

        if (bitmap != null && !bitmap.isRecycled()) {
            // The cache file is named by the current time in milliseconds and has no extension; it
            // is deleted once the result is in.
            File cacheFile = new File(cacheDir, System.currentTimeMillis() + "");
            boolean isSaved = Util.saveBitmap(bitmap, cacheFile);
            if (isSaved) {
                OcrResult result = getOcrResult(from, to, cacheFile);
                cacheFile.delete();
                return result;
            }
            errorCode = -1005;
        }

        return OcrManager.errorResultForCode(errorCode);
    }

    @Override
    public final OcrResult getOcrResult(String from, String to, File imageFile) {
        // The request is created before the checks, so it is discarded unused when one of them
        // fails.
        OcrRequest request = OcrManager.createRequest(appId, secretKey);

        if (recognizer == null) {
            return OcrManager.errorResultForCode(-1001);
        }

        if (!Util.isFileValid(imageFile)) {
            return OcrManager.errorResultForCode(-1002);
        }

        if (Util.isFileTooLarge(imageFile)) {
            return OcrManager.errorResultForCode(-1004);
        }

        request.addFile("image", imageFile, Util.getMimeType(imageFile));

        request.addParam("from", from);
        request.addParam("to", to);
        // send comes after the image and languages are added, because SignedRequest.send signs
        // with an MD5 of the part it finds under "image".
        request.send();

        return recognizer.recognize(request);
    }

    @Override
    public final void getOcrResult(String from, String to, Bitmap bitmap, OcrCallback callback) {
        int errorCode = -1003;

        if (bitmap != null && !bitmap.isRecycled()) {
            File cacheFile = new File(cacheDir, System.currentTimeMillis() + "");
            boolean isSaved = Util.saveBitmap(bitmap, cacheFile);
            if (isSaved) {
                // The wrapper deletes the cache file before forwarding the result, so the file is
                // removed only when the wrapper is called, even if the caller's callback is null.
                getOcrResult(from, to, cacheFile, ocrResult -> {
                    cacheFile.delete();
                    if (callback != null) {
                        callback.onOcrResult(ocrResult);
                    }
                });
                return;
            }
            errorCode = -1005;
        }
        OcrManager.dispatchError(errorCode, callback);
    }

    @Override
    public final void getOcrResult(String from, String to, File imageFile, OcrCallback callback) {
        OcrRequest request = OcrManager.createRequest(appId, secretKey);

        if (recognizer == null) {
            OcrManager.dispatchError(-1001, callback);
            return;
        }

        if (!Util.isFileValid(imageFile)) {
            OcrManager.dispatchError(-1002, callback);
            return;
        }

        if (Util.isFileTooLarge(imageFile)) {
            OcrManager.dispatchError(-1004, callback);
            return;
        }

        request.addFile("image", imageFile, Util.getMimeType(imageFile));

        request.addParam("from", from);
        request.addParam("to", to);
        request.send();
        // Returns right after handing off; the result reaches callback through the recognizer's
        // asynchronous path.
        recognizer.recognizeAsync(request, callback);
    }

}
