// Stand-in for the iQiyi ad SDK (not rebuilt): init reports success at once, no network.
package com.mcto.sspsdk;

import android.content.Context;

public class QySdk {
    public static String SDK_VERSION = "stand-in";
    private static final QyClient CLIENT = new QyClient();

    public static void init(Context context, QySdkConfig config, InitCallBack callBack) {
        callBack.success();
    }

    public static QyClient getAdClient() {
        return CLIENT;
    }

    public interface InitCallBack {
        void fail(int code, String msg);

        void success();
    }
}
