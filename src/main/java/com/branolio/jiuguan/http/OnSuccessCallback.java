/*
 * Callback that hands a successful result back as a plain string.
 */
package com.branolio.jiuguan.http;

public interface OnSuccessCallback {
    void onSuccess(String result);
}
