/*
 * Narrows AppUtil.getAppVersionCode to an int.
 */
package com.branolio.jiuguan.utils;

import android.content.Context;

public class SystemUtils {

    /** 当前 App 的 versionCode（int），取不到为 0 */
    public static int getVersionCode(Context context) {
        // The cast keeps only the low 32 bits, so a version code above Integer.MAX_VALUE would
        // come out wrong.
        return (int) AppUtil.getAppVersionCode(context);
    }
}
