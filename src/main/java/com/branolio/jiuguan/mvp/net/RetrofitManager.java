/*
 * Lazily builds one shared Retrofit and creates API service proxies from it. On first use,
 * getApiService goes through getRetrofit, which builds an OkHttp client and then a Retrofit on
 * ApiUrl.BASE_URL with Gson and RxJava2 adapters. The client comes from the builder given to
 * setOkhttpClientBuilder, or a new builder, and gets the common request interceptor, the
 * HttpConfig timeouts and a disk cache. The Retrofit is kept in a static field, so a builder set
 * after the first getApiService call is never used.
 */
package com.branolio.jiuguan.mvp.net;

import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.mvp.config.CommonRequestInterceptor;
import com.branolio.jiuguan.mvp.config.HttpConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static Retrofit mRetrofit;
    private static OkHttpClient.Builder okhttpClientBuilder;

    private static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient okHttpClient = buildOkHttpClient(okhttpClientBuilder);
            // buildRetrofit also stores its result in mRetrofit, so later calls take the else
            // branch.
            return buildRetrofit(okHttpClient);
        } else {
            return mRetrofit;
        }
    }

    private static Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        return mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiUrl.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static void setOkhttpClientBuilder(OkHttpClient.Builder builder) {
        okhttpClientBuilder = builder;
    }

    private static OkHttpClient buildOkHttpClient(OkHttpClient.Builder okhttpClientBuilder) {
        try {
            if (okhttpClientBuilder == null) {
                okhttpClientBuilder = new OkHttpClient.Builder();
            }
            // A builder passed in through setOkhttpClientBuilder keeps any interceptors it already
            // has, and this one is added after them.
            okhttpClientBuilder.addInterceptor(new CommonRequestInterceptor());

            okhttpClientBuilder.connectTimeout(HttpConfig.connectTimeout, TimeUnit.SECONDS);
            okhttpClientBuilder.readTimeout(HttpConfig.readTimeout, TimeUnit.SECONDS);
            okhttpClientBuilder.writeTimeout(HttpConfig.writeTimeout, TimeUnit.SECONDS);

            // 创建存储文件夹
            File cacheDir = new File(HttpConfig.URL_CACHE, "priter");
            // The cache folder lives under HttpConfig.URL_CACHE, so that value must be set before
            // the first service is requested.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 设置缓存
            Cache cache = new Cache(cacheDir, HttpConfig.MAX_MEMORY_SIZE);
            // The cache is capped at MAX_MEMORY_SIZE bytes, 1024*1024*10 = 10,485,760 by default.
            okhttpClientBuilder.cache(cache);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally builds a client even if a step above throws, keeping whatever
            // settings were applied before the failure.
            return okhttpClientBuilder.build();
        }
    }

    public static <T> T getApiService(Class<T> Service) {
        mRetrofit = getRetrofit();
        return mRetrofit.create(Service);
    }
}
