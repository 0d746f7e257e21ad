/*
 * Holds one lazily built Retrofit client and exposes the ApiUrl service created from it, with
 * responses parsed by a lenient Gson converter and calls adapted to RxJava 2 types.
 */
package com.branolio.jiuguan.utils;

import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.service.LenientGsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RetrofitUtil sInstance;
    private Retrofit mRetrofit;
    private ApiUrl mTestService;

    private RetrofitUtil(String key) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiUrl.BASE_URL)
                // 宽松解析 JSON
                .addConverterFactory(LenientGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mTestService = mRetrofit.create(ApiUrl.class);

    }

    /**
     * Only the first call's argument reaches the constructor; later calls return the existing
     * instance whatever key they pass, and the base address stays as read at that first build.
     */
    public static RetrofitUtil getInstance(String key) {
        if (sInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUtil(key);
                }
            }
        }
        return sInstance;
    }


    public ApiUrl getTestService() {
        return mTestService;
    }
}
