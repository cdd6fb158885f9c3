/*
 * Keeps one shared database handle and one DAO in static fields and creates both lazily on the
 * first getDao call. close() resets both to null, so the next getDao reopens the database. There
 * is no locking around these fields.
 */
package com.baidu.translate.asr.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 使用数据库缓存识别结果
 */
public class RecognitionDatabase {
    private static RecognitionDao dao;
    private static SQLiteDatabase database;

    /**
     * 获取数据库访问对象，记得调用{@link #close()}来关闭数据库
     *
     * @param context 用于打开数据库的上下文
     * @return 数据库访问对象
     */
    public static RecognitionDao getDao(Context context) {
        if (dao != null) {
            return dao;
        }
        if (database == null) {
            // getWritableDatabase can throw if the file cannot be opened. In that case the
            // exception reaches the caller of getDao.
            database = openDatabase(context);
        }
        if (database != null) {
            dao = new RecognitionDao(database);
        }
        return dao;
    }

    public static void close() {
        // Checking isOpen first avoids closing an already closed handle. Both fields are cleared
        // even when the handle was already closed.
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
        dao = null;
    }

    private static SQLiteDatabase openDatabase(Context context) {
        if (database == null) {
            DatabaseHelper helper = new DatabaseHelper(context);
            database = helper.getWritableDatabase();
        }
        return database;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The database is at version 1, and onCreate builds the single table the first time
            // the file is created.
            super(context, "translate_asr_db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            RecognitionDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
