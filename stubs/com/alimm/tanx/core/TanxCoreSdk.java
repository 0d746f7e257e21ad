// Stand-in for the Tanx ad SDK (not rebuilt): hands out the same placeholder loader as TanxSdk.
package com.alimm.tanx.core;

import android.content.Context;

import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.ui.TanxSdk;

public class TanxCoreSdk {
    private static final TanxCoreSdk MANAGER = new TanxCoreSdk();

    public static TanxCoreSdk getSDKManager() {
        return MANAGER;
    }

    public ITanxRequestLoader createRequestLoader(Context context) {
        return TanxSdk.getSDKManager().createAdLoader(context);
    }
}
