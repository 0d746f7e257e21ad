/*
 * Thin wrapper that writes a message to the Android log at verbose level.
 */
package com.branolio.jiuguan.utils;

import android.util.Log;

public class LogUtils {

    public static void printLog(String TAG, String msg) {
        Log.v(TAG, msg);
    }

}
