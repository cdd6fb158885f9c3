/*
 * Stores and looks up recognition results in the recognition_result table, keyed by the result id.
 * Instances come only from RecognitionDatabase through the package-private constructor, and
 * createTable runs from the database helper when the file is first created. findById turns a row
 * back into a result through a record and the mapper, and insert does the reverse.
 */
package com.baidu.translate.asr.data.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.translate.asr.data.RecognitionResult;
import com.baidu.translate.asr.data.RecognitionResultMapper;
import com.baidu.translate.asr.data.record.RecognitionRecord;
import com.baidu.translate.asr.util.CursorUtil;

public class RecognitionDao {
    private SQLiteDatabase database;

    RecognitionDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The query passes a null column list, so columns arrive in table order. Indexes 0 to 6 must
     * follow the column order in createTable. A null error column becomes 0.
     */
    private RecognitionResult readRecord(Cursor cursor) {
        RecognitionRecord record = new RecognitionRecord();
        record.id = cursor.isNull(0) ? null : cursor.getString(0);
        record.error = cursor.isNull(1) ? 0 : cursor.getInt(1);
        record.errorMsg = cursor.isNull(2) ? null : cursor.getString(2);
        record.from = cursor.isNull(3) ? null : cursor.getString(3);
        record.to = cursor.isNull(4) ? null : cursor.getString(4);
        record.asrResult = cursor.isNull(5) ? null : cursor.getString(5);
        record.transResult = cursor.isNull(6) ? null : cursor.getString(6);
        return RecognitionResultMapper.toRecognitionResult(record);
    }

    static void createTable(SQLiteDatabase database) {
        // IF NOT EXISTS makes a repeated call harmless. The lang_from and lang_to columns hold the
        // from and to fields.
        final String STATEMENT_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS \"recognition_result\"" +
                " (" +
                "\"_id\" TEXT PRIMARY KEY NOT NULL ," +
                "\"error_code\" INTEGER," +
                "\"error_msg\" TEXT," +
                "\"lang_from\" TEXT," +
                "\"lang_to\" TEXT," +
                "\"asr_result\" TEXT," +
                "\"trans_result\" TEXT" +
                ");";

        database.execSQL(STATEMENT_CREATE_TABLE);
    }

    /**
     * 在缓存中查询语音识别结果
     *
     * @param id 识别结果的id
     * @return 如果没有找到，则返回null
     */
    public RecognitionResult findById(String id) {
        // Returns null when there is no database, when the id is null, when no row matches, or
        // when the query throws. The finally block closes the cursor even on the early return.
        if (database != null && id != null) {
            Cursor cursor = null;
            try {
                cursor = database.query("recognition_result", null, "_id=?", new String[]{id}, null, null, null);
                if (cursor.moveToFirst()) {
                    return readRecord(cursor);
                }
            } catch (Exception e) {
                // 查询失败时视为未找到
            } finally {
                CursorUtil.close(cursor);
            }
        }
        return null;
    }

    /**
     * 将识别结果写入缓存
     *
     * @param result 要写入的识别结果
     */
    public void insert(RecognitionResult result) {
        if (database != null && result != null) {
            RecognitionRecord record = RecognitionResultMapper.toRecord(result);
            ContentValues values = new ContentValues();
            values.put("_id", record.id);
            values.put("error_code", record.error);
            values.put("error_msg", record.errorMsg);
            values.put("lang_from", record.from);
            values.put("lang_to", record.to);
            values.put("asr_result", record.asrResult);
            values.put("trans_result", record.transResult);
            // Android's insert returns -1 instead of throwing when the row is rejected. Inserting
            // an id that already exists therefore leaves the first row unchanged, and the return
            // value is ignored here.
            database.insert("recognition_result", null, values);
        }
    }
}
