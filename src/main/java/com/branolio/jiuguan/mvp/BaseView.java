/*
 * Declares three callbacks, each given a URL and one extra string, for network start, finish and
 * error.
 */
package com.branolio.jiuguan.mvp;

public interface BaseView {

    void onNetStart(String Url, String var);

    void onNetFinish(String Url, String var);

    void onNetError(String Url, String infor);
}
