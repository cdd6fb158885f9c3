/*
 * Holds one application's ApplicationInfo together with a sort weight and selected and pinned
 * flags, which AppInfoComparator uses for ordering.
 */
package com.baidu.translate.ocr.b;

import android.content.pm.ApplicationInfo;

class AppInfo {
    public ApplicationInfo applicationInfo;
    public int sortWeight = 0;//权重值
    public boolean selected = false;//是否选中
    public boolean pinned = false;//是否置顶

    private AppInfo() {
    }
}
