/*
 * Declares the Retrofit calls to the server. Each call is a POST that returns the raw ResponseBody
 * inside an RxJava Observable, which sends the request only when subscribed. Relative paths
 * resolve against the Retrofit base URL, while methods taking @Url use the full address given.
 */
package com.branolio.jiuguan.http;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Api接口.
 */

public interface ApiService {

    @Headers({"Content-Type: application/json"})
    @POST("androidController/allData?")
    Observable<ResponseBody> getAllData(@HeaderMap HashMap<String, String> header, @Query("statusToken") String token, @Query("username") String username);

    @Headers({"Content-Type: application/json"})
    @POST("androidController/allUser?")
    Observable<ResponseBody> getAllUser(@HeaderMap HashMap<String, String> header, @Query("statusToken") String token, @Query("username") String username);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<ResponseBody> getCommon(@Url String Url);

    @Headers({"Content-Type: application/json"})
    @POST
    Observable<ResponseBody> getToken(@Url String Url, @Body RequestBody route);

    @Headers({"Content-Type: application/json"})
    @POST("androidController/submit?")
    Observable<ResponseBody> getUplodaPrintdata(@HeaderMap HashMap<String, String> header, @Query("statusToken") String token, @Query("username") String username, @Body RequestBody route);

    /**
     * Unlike the others, this call sets no Content-Type header and sends no parameters or body.
     */
    @POST("androidController/login?")
    Observable<ResponseBody> getLogin();

    @Headers({"Content-Type: application/json"})
    @POST("api/security/key")
    Observable<ResponseBody> getSecurykey();
}
