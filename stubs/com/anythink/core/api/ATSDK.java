// Stand-in for the mediation ad SDK (not rebuilt): init only records the app id and key; no network.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static String appId;
    static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static boolean isNetworkLogDebug() {
        return false;
    }
}
