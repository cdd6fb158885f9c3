/*
 * Builds the signed OCR request. The constructor adds appid, and send adds salt, mac, cuid and
 * timestamp, then computes sign over these plus an MD5 of the attached image. getMacAddress tries
 * Wi-Fi connection info first, then the wlan0 interface, then a fixed fallback.
 */
package com.baidu.translate.ocr.e;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.baidu.translate.ocr.b.DeviceIdProvider;
import com.baidu.translate.ocr.entity.OcrManager;
import com.baidu.translate.ocr.f.FilePart;
import com.baidu.translate.ocr.f.OcrRequest;
import com.baidu.translate.ocr.g.Md5Util;
import com.baidu.translate.ocr.g.Util;

import java.net.NetworkInterface;
import java.util.Collections;

public final class SignedRequest extends OcrRequest {
    private String appId;
    private String secretKey;

    public SignedRequest(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
        addParam("appid", appId);
    }

    @Override
    protected final String getMacAddress() {
        WifiManager wifiManager = (WifiManager) OcrManager.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String macAddress = wifiInfo.getMacAddress();
                // This value is rejected as no usable address, and it is also the fallback
                // returned when nothing else is found.
                if (!TextUtils.isEmpty(macAddress) && !"02:00:00:00:00:00".equals(macAddress)) {
                    return macAddress.toUpperCase();
                }
            }
        }

        try {
            // Looks for an interface named wlan0 in any letter case; a null hardware address ends
            // the search with the fallback.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if (address == null) {
                        return "02:00:00:00:00:00";
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two upper-case hex digits and a colon, e.g. {0x0A,
                        // 0x1B} gives "0A:1B:" before the trailing colon is removed below.
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                        return builder.toString().toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            //ignored
        }

        return "02:00:00:00:00:00";
    }

    @Override
    public final void send() {
        // salt is the clock in milliseconds, while timestamp reads it again in seconds.
        String salt = String.valueOf(System.currentTimeMillis());
        String mac = getMacAddress();
        String cuid = DeviceIdProvider.getDeviceId(OcrManager.getAppContext());
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        addParam("salt", salt);
        addParam("mac", mac);
        addParam("cuid", cuid);
        addParam("timestamp", timestamp);

        StringBuilder builder = new StringBuilder();
        builder.append(appId);
        FilePart filePart = fileParams.get("image");
        // The image MD5 is signed only when an image part exists and its file is valid; otherwise
        // appId is followed directly by salt.
        if (Util.isFileValid(filePart != null ? filePart.getFile() : null)) {
            builder.append(Md5Util.md5OfFile(filePart.getFile()));
        }

        builder.append(salt);
        builder.append(cuid);
        builder.append(mac);
        builder.append(timestamp);
        String preSign = builder.toString();
        // sign = md5(md5(preSign) + secretKey); e.g. appId "A", no image, salt "1000", cuid "c",
        // mac "M" and timestamp "1" give preSign "A1000cM1".
        String sign = Md5Util.md5OfString(Md5Util.md5OfString(preSign) + secretKey);
        addParam("sign", sign);
    }

}
