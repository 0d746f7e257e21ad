// Stand-in for the mediation ad SDK (not rebuilt): base of the network init managers.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ATInitMediation {
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    public abstract void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public abstract String getNetworkSDKClass();

    public Map<String, Boolean> getPluginClassStatus() {
        return null;
    }

    public String getAdapterVersion() {
        return "";
    }

    protected void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    protected void runOnThreadPool(Runnable runnable) {
        THREAD_POOL.execute(runnable);
    }

    public static String getStringFromMap(Map<String, Object> map, String key) {
        return getStringFromMap(map, key, "");
    }

    public static String getStringFromMap(Map<String, Object> map, String key, String defaultValue) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static int getIntFromMap(Map<String, Object> map, String key) {
        return getIntFromMap(map, key, 0);
    }

    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
