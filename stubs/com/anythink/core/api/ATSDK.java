// Stand-in for the mediation ad SDK (not rebuilt): init keeps nothing; no network.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static boolean isNetworkLogDebug() {
        return false;
    }
}
