/*
 * Reads and writes the "app_config" preferences file through MyApplication's Context, so
 * MyApplication must have its Context before any call. An unset string reads as "", which callers
 * such as CommonUtils treat as "nothing selected".
 */
package com.branolio.jiuguan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branolio.jiuguan.MyApplication;

/**
 * App 级 SharedPreferences（用 Application Context），字符串默认 ""。
 */
public class SharedPreferenceProvider {

    private static final String FILE_NAME = "app_config";

    /**
     * Looked up on every call. Android caches the SharedPreferences object per file name, so
     * repeated lookups return the same instance.
     */
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply saves asynchronously; getString sees the new value right away in this process.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
