/*
 * Fetches a JSON home-data document over HTTP, merges the positive counts under data.badges and
 * data.community_badges into one key-to-count map, and caches it for ten minutes. One lazily
 * created instance holds the map, the fetch timestamp and an in-flight flag, all volatile because
 * OkHttp's callback thread writes them while other threads read them. fetch either reports at once
 * or enqueues a request whose callback swaps in the new map on success and posts onDone to the
 * main thread. aliasFromUrl turns a URL into a lowercase host with the site suffix removed.
 */
package com.branolio.jiuguan.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 抽屉角标管理器：拉取首页数据中的角标配置，缓存后供读取角标数字。
 *
 * data.badges / data.community_badges 格式为 { key:数字 }，
 * 两者中数字大于 0 的条目合并到同一个 Map。
 */
public class ZhandianBadgeManager {

    private static final String DATA_URL = "https://www.badgehost.example/api/public/home_data";

    /** 缓存过期时间：10 分钟 */
    private static final long CACHE_TTL_MS = 10 * 60 * 1000L;

    /**
     * A stalled request fails within these timeouts and reaches onFailure, so fetching is cleared
     * and the next fetch can retry.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

    /**
     * Volatile so the double-checked locking in get never hands another thread a half-built
     * instance.
     */
    private static volatile ZhandianBadgeManager sInstance;

    /** key -> 角标数字 */
    private volatile Map<String, Integer> badges = new HashMap<>();

    /** 上次拉取完成时间戳（ms）；未拉取过则为 0 */
    private volatile long fetchedAt = 0L;

    /**
     * True from enqueue until the callback finishes, so calls made meanwhile send no second
     * request.
     */
    private volatile boolean fetching = false;

    public static ZhandianBadgeManager get() {
        if (sInstance == null) {
            synchronized (ZhandianBadgeManager.class) {
                if (sInstance == null) {
                    sInstance = new ZhandianBadgeManager();
                }
            }
        }
        return sInstance;
    }

    private ZhandianBadgeManager() {
    }

    /**
     * 拉取角标数据（带缓存 10 分钟）。
     * 发起请求时 onDone 在请求结束后 post 到主线程；否则直接在当前线程回调。
     */
    public void fetch(Runnable onDone) {
        long now = System.currentTimeMillis();
        // 正在请求中或缓存有效期内直接回调，无需重复请求
        if (fetching || (fetchedAt > 0 && (now - fetchedAt) < CACHE_TTL_MS)) {
            // Here onDone runs synchronously on the caller's thread; during an in-flight request
            // it runs before the new data arrives.
            if (onDone != null) onDone.run();
            return;
        }
        fetching = true;
        Request request = new Request.Builder().get().url(DATA_URL).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure leaves badges and fetchedAt untouched, keeping the old counts and
                // letting the next fetch retry.
                fetching = false;
                System.err.println("抽屉角标拉取失败：" + e.getMessage());
                if (onDone != null) new Handler(Looper.getMainLooper()).post(onDone);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Map<String, Integer> parsed = new HashMap<>();
                boolean ok = false;
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JSONObject root = new JSONObject(response.body().string());
                        JSONObject dataObj = root.optJSONObject("data");
                        if (dataObj != null) {
                            collect(dataObj.optJSONObject("badges"), parsed);
                            collect(dataObj.optJSONObject("community_badges"), parsed);
                        }
                        // A 200 without a data object still counts as success, caching an empty
                        // map for the full ten minutes.
                        ok = true;
                    } else {
                        System.err.println("抽屉角标拉取失败，状态码：" + response.code());
                    }
                } catch (Exception e) {
                    System.err.println("抽屉角标解析失败：" + e.getMessage());
                } finally {
                    // Closing in finally releases the response whether parsing succeeded or threw.
                    try { response.close(); } catch (Exception ignored) {}
                }
                // 成功时原子替换缓存并刷新时间戳；失败时保留旧角标，下次 fetch 重新请求
                if (ok) {
                    badges = parsed;
                    fetchedAt = System.currentTimeMillis();
                }
                fetching = false;
                if (onDone != null) new Handler(Looper.getMainLooper()).post(onDone);
            }
        });
    }

    /** 解析角标 JSON 对象并写入目标 Map */
    private void collect(JSONObject obj, Map<String, Integer> target) {
        if (obj == null) return;
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String key = it.next();
            // Non-numeric or non-positive values are dropped; community_badges is collected
            // second, so badges {a:2} plus community_badges {a:5} yields a=5.
            int count = obj.optInt(key, 0);
            if (count > 0) {
                target.put(key, count);
            }
        }
    }

    /** 获取当前角标映射（key -> count，count>0） */
    public Map<String, Integer> getBadges() {
        // Returns the live map, which is replaced whole on each successful fetch, so a held
        // reference keeps the older counts.
        return badges;
    }

    /** 域名转 alias：https://xxx.com/path -> xxx.com */
    public static String aliasFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            Uri u = Uri.parse(url);
            String host = u.getHost();
            if (TextUtils.isEmpty(host)) return null;
            host = host.toLowerCase();
            // 去掉站点域名后缀，只保留子域名部分
            if (host.endsWith(".badgehost.example")) {
                host = host.substring(0, host.length() - ".badgehost.example".length());
            }
            return TextUtils.isEmpty(host) ? null : host;
        } catch (Exception e) {
            return null;
        }
    }
}
