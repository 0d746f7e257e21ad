/*
 * Reads the running app's own version code through the package manager.
 */
package com.branolio.jiuguan.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

public class AppUtil {

    /** 当前 App 的 versionCode；取不到为 0 */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfoCompat returns the long version code on every API level.
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure is logged and reported as 0.
            return 0;
        }
    }
}
