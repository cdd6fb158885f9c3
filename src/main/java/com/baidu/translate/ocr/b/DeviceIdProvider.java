/*
 * Public entry point that returns a device id by delegating to DeviceIdStore.getDeviceId.
 */
package com.baidu.translate.ocr.b;

import android.content.Context;

/**
 * 获取deviceId的入口类
 *
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        return DeviceIdStore.getDeviceId(context);
    }
}
