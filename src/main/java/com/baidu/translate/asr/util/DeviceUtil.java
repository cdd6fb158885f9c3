/*
 * Reads the Wi-Fi MAC address, turning a missing service, missing connection info or missing
 * address into an empty string.
 */
package com.baidu.translate.asr.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class DeviceUtil {

    /**
     * Wi-Fi 的 MAC 地址，取不到时为 ""
     */
    public static String getMacAddress(Context context) {
        // Looks up the Wi-Fi service through the application context, so no activity context is
        // held by the manager.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
        return mac == null ? "" : mac;
    }
}
