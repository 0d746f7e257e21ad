/*
 * Holds mutable static settings shared by the networking code: base URLs, the cache location and
 * size, a debug flag and timeouts.
 */
package com.branolio.jiuguan.mvp.config;

public class HttpConfig {

    public static String HttpLogTAG = "pep_HTTP";
    public static String USER_CONFIG = "RenJiaopreference";//全局变量存储的文件名

    public static String BASE_URL = "";
    public static String BASE_URL1 = "";
    public static String H5URL = "";


    public static String URL_CACHE;
    public static long MAX_MEMORY_SIZE = 1024 * 1024 * 10; // 10M


    public static boolean isDebug = true;
    /**
     * RetrofitManager applies these timeouts in seconds, so 1000 means 1000 seconds.
     */
    public static final int connectTimeout = 1000;
    public static final int readTimeout = 1000;
    public static final int writeTimeout = 1000;
}
