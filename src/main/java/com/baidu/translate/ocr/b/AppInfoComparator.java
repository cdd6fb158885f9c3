package com.baidu.translate.ocr.b;

import java.util.Comparator;

/**
 * 按权重排序
 *
 */
final class AppInfoComparator implements Comparator {

    private DeviceIdStore owner;

    AppInfoComparator(DeviceIdStore store) {
        owner = store;
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        AppInfo first = (AppInfo) paramObject1;
        AppInfo second = (AppInfo) paramObject2;
        // Higher sortWeight sorts first; on equal weight a pinned entry goes before an unpinned
        // one, and two unpinned entries stay equal.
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
