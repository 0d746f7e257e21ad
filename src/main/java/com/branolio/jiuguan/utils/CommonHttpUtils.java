/*
 * Every GET runs on one shared OkHttp client. OkHttp performs the call on its own thread, where
 * the body text is read before it is handed to the main looper.
 */
package com.branolio.jiuguan.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;

import com.branolio.jiuguan.http.OnSuccessCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单 GET：带上 WebView 对该地址的 cookie（与网页同一登录态），成功（2xx）时在主线程回调响应文本；
 * 失败只打日志，不回调。
 */
public class CommonHttpUtils {

    /**
     * A single client, so every request shares its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void get(String url, OnSuccessCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).get();
        // getCookie returns null when the WebView holds no cookie for this url, and then no header
        // is sent.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            builder.header("Cookie", cookie);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("myTag", "CommonHttpUtils.get failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Try-with-resources closes the response on every path, including the early return
                // for a non-2xx code.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        Log.e("myTag", "CommonHttpUtils.get code=" + r.code() + ": " + url);
                        return;
                    }
                    // The body is read here, on OkHttp's thread, so no network read ever happens
                    // on the main thread.
                    String body = r.body().string();
                    mainHandler.post(() -> callback.onSuccess(body));
                }
            }
        });
    }
}
