/*
 * Checks and conversions applied to picture files: JPEG saving, a non-empty regular-file test, a
 * size limit and reading the image type from the header.
 */
package com.baidu.translate.ocr.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Util {

    /**
     * 图片大小上限：4MB
     */
    private static final long MAX_FILE_SIZE = 4 * 1024 * 1024;

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saves as JPEG at quality 90 and returns compress's result; returns false if the file
            // cannot be opened or written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isFileTooLarge(File file) {
        // The limit is 4 × 1024 × 1024 = 4,194,304 bytes; a file of exactly that size passes, and
        // one byte more is too large.
        return file.length() > MAX_FILE_SIZE;
    }

    /**
     * Read from the picture's header, so a file without extension works too; null when unknown.
     */
    public static String getMimeType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // inJustDecodeBounds decodes only the header, so no pixels are allocated; for the PNG
        // written in the OCR example this gives "image/png".
        return options.outMimeType;
    }
}
