/*
 * Reads and writes the "share_data" preferences file. Each value's runtime type picks the typed
 * setter or getter. The file also formats and compares timestamps in the yyyy-MM-dd HH:mm:ss form.
 */
package com.branolio.jiuguan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SharedPreferences 读写：按默认值 / 写入值的类型（Long、Boolean、String）存取，存的 Long 读回来还是 Long。
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Every other type is stored as its String.valueOf text, so Integer 5 is stored as "5"
            // and null as "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background; later reads in this process see the new value at
        // once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The getter is chosen by the default's type, so reading a key stored as Long with a
        // String default throws ClassCastException.
        if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A null default becomes the string "null", which is returned when the key is missing.
        return sp.getString(key, String.valueOf(defaultObject));
    }

    /** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
    public static String getCurrentTime() {
        // A new formatter per call keeps callers on different threads from sharing one
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    /** 距 time（yyyy-MM-dd HH:mm:ss）是否已超过 hours 小时 */
    public static boolean judgmentDate(String time, int hours) throws Exception {
        // Throws ParseException when time does not match the format.
        Date date = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time);
        // Example: hours = 24 gives 24*60*60 = 86400 as an int, times 1000L = 86,400,000 ms. The
        // comparison is strict, so exactly 24 hours is not past yet.
        return System.currentTimeMillis() - date.getTime() > hours * 60 * 60 * 1000L;
    }
}
