/*
 * Orders AppInfo entries by descending sortWeight; among equal weights, pinned entries come first.
 * For example, weights 5 and 3 give 3 − 5 = −2, so the weight-5 entry sorts earlier.
 */
package com.baidu.translate.ocr.b;

import java.util.Comparator;

/**
 * 按权重排序
 *
 */
final class AppInfoComparator implements Comparator<AppInfo> {

    private DeviceIdStore owner;

    AppInfoComparator(DeviceIdStore store) {
        owner = store;
    }

    @Override
    public final int compare(AppInfo first, AppInfo second) {
        int val = second.sortWeight - first.sortWeight;
        if (val == 0) {
            if ((first.pinned) && (second.pinned)) {
                return 0;
            }
            if (first.pinned) {
                return -1;
            }
            if (second.pinned) {
                return 1;
            }
        }
        return val;
    }
}
