/*
 * Declares an OkHttp interceptor type that can be added to a client's interceptor chain.
 */
package com.branolio.jiuguan.service;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
