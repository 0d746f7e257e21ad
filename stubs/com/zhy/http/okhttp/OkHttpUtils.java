// Working replacement for okhttputils: only the members this project calls.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
