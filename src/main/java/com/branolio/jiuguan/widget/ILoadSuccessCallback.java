/*
 * Callback fired when a web page has finished loading.
 */
package com.branolio.jiuguan.widget;

public interface ILoadSuccessCallback {
    void onSuccessCallback();
}
