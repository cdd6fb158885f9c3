/*
 * Finds the directory for cached speech-output files. It prefers the app's external files
 * directory when external storage is mounted and falls back to internal app storage otherwise.
 * Missing directories are created. A failed creation is passed to Logger.logError, which discards
 * it, and the path is still returned.
 */
package com.baidu.translate.asr.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

    public static String getTtsDir(Context context) {
        String path = getRootDir(context);
        // getRootDir always ends with "/", so "tts/" joins cleanly. For example, ".../files/"
        // becomes ".../files/tts".
        File file = new File(path + "tts/");
        if (!file.exists()){
            if (!file.mkdirs()) {
                Logger.logError("FileCache", "tts 文件夹创建失败");
            }
        }
        return file.getAbsolutePath();
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    private static String getRootDir(Context context) {
        String rootDir = null;
        boolean canWriteExternalStorage = isExternalStorageMounted();
        if (canWriteExternalStorage) {
            // An empty type asks for the root of the app's external files directory. It can be
            // null even when storage is mounted, which sends control to the internal fallback.
            File externalFile = context.getExternalFilesDir("");
            if (externalFile != null) {
                rootDir = externalFile.getAbsolutePath() + "/";
            }
        }
        // 当外部存储器不存在或者因故不能写入时，才用内部文件夹进行缓存
        if (rootDir == null) {
            String filesDir = context.getFilesDir().getAbsolutePath();
            rootDir = filesDir + "/";
        }

        File rootFile = new File(rootDir);
        if (!rootFile.exists()) {
            if (!rootFile.mkdirs()) {
                Logger.logError("FileCache", "文件夹创建失败: " + rootDir);
            }
        }
        return rootDir;
    }
}
