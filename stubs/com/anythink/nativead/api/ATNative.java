// Stand-in for the mediation ad SDK (not rebuilt): a native load gives one placeholder ad (title, description, call to action, no images); no network.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The map is ignored here; the SDK hands local extras on to the load request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CustomNativeAd ad = new CustomNativeAd() {
            };
            ad.setTitle("广告");
            ad.setDescriptionText("广告占位");
            ad.setCallToActionText("查看");
            nativeAd = new NativeAd(ad, new ATAdInfo(placementId));
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroyAd() {
        if (nativeAd != null) nativeAd.destory();
        nativeAd = null;
    }
}
