/*
 * Returns a device id that stays the same across calls by caching it as JSON in private
 * SharedPreferences. On first use it builds the JSON from an MD5 of ANDROID_ID, an empty imei and
 * ver 2, parses it into a DeviceIdentity and saves it. Later calls read and parse the stored
 * string instead.
 */
package com.baidu.translate.ocr.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.baidu.translate.ocr.a.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 设备标识：第一次由 ANDROID_ID 生成，之后从存储中读取
 */
public final class DeviceIdStore {
    private static final String PREFS = "ocr_device";
    private static final String KEY = "identity";

    static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        DeviceIdentity identity = DeviceIdentity.fromJson(prefs.getString(KEY, null));
        // A null identity, whether nothing is stored or fromJson yields null, leads to a new one
        // being built and stored.
        if (identity == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                JSONObject json = new JSONObject()
                        .put("deviceid", CryptoUtils.md5Hex(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8), false))
                        .put("imei", "")
                        .put("ver", 2);
                identity = DeviceIdentity.fromJson(json.toString());
            } catch (JSONException e) {
                handleException(e);
                // On a JSON error nothing is stored and "" is returned, so the next call tries
                // again.
                return "";
            }
            // apply writes asynchronously; the id is returned without waiting for the write.
            prefs.edit().putString(KEY, identity.toJson()).apply();
        }
        return identity.deviceId;
    }

    static void handleException(Throwable e) {
        Log.w("DeviceIdStore", e);
    }
}
