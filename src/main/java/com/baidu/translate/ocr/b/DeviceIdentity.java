/*
 * Converts a device id and an imei to and from a JSON string under the keys "deviceid", "imei" and
 * "ver", so that toJson output can be read back by fromJson. On a JSON error, both directions pass
 * the exception to DeviceIdStore.handleException and return null.
 */
package com.baidu.translate.ocr.b;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * deviceId对象包装
 */
class DeviceIdentity {
    public String deviceId;
    public String imei;

    private int version = 2;

    private DeviceIdentity() {
    }

    public static DeviceIdentity fromJson(String jsonStr) {
        // An empty string, a missing key (getString and getInt throw JSONException) or an empty
        // deviceid all yield null instead of a partial object.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String deviceId = json.getString("deviceid");
            String imei = json.getString("imei");
            int version = json.getInt("ver");
            if (TextUtils.isEmpty(deviceId) || imei == null) {
                return null;
            }
            DeviceIdentity id = new DeviceIdentity();
            id.deviceId = deviceId;
            id.imei = imei;
            id.version = version;
            return id;
        } catch (JSONException ex) {
            DeviceIdStore.handleException(ex);
        }
        return null;
    }

    /**
     * Writes the current fields, including version, so a parsed object serialises back with the
     * same "ver" value.
     */
    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("deviceid", deviceId);
            json.put("imei", imei);
            json.put("ver", version);
            return json.toString();
        } catch (JSONException ex) {
            DeviceIdStore.handleException(ex);
        }

        return null;
    }
}
