// Working replacement for okhttputils: only the members this project calls.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET whose body the callback saves; the result is reported on the main thread.
 */
public class RequestCall {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public void execute(FileCallBack callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).build();
        // Every callback here gets the id 0, where okhttputils passes on the id set on the request
        // builder.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    File file = callback.saveFile(r, 0);
                    main.post(() -> callback.onResponse(file, 0));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
