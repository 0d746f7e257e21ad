/*
 * Implements OkHttp's Interceptor interface, so an instance can be added to an OkHttp client
 * builder.
 */
package com.branolio.jiuguan.mvp.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
