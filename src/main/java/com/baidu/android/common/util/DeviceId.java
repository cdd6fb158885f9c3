/*
 * Gives two device identifiers as strings: an MD5 hex of ANDROID_ID, and the telephony device id,
 * which is "" when it cannot be read.
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.android.common.crypto.Md5Util;

import java.nio.charset.StandardCharsets;

public final class DeviceId {

    /**
     * 由 ANDROID_ID 得到的稳定设备标识
     */
    public static String getCUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the text "null" through String.valueOf, so it is hashed rather
        // than throwing, and every such device gets the same hash.
        return Md5Util.md5Hex(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8), true);
    }

    /**
     * 读不到时为 ""
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null id both give "".
            String imei = telephonyManager == null ? null : telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Reading the device id needs the phone-state permission; without it, getDeviceId
            // throws SecurityException, which also yields "".
            return "";
        }
    }
}
