// Stand-in for the mediation ad SDK (not rebuilt): a load is ready at once; show puts a placeholder over the activity; no network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAdView;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(new PlaceholderAdView(activity, 0xFF43A047, () -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onInterstitialAdShow(info);
    }
}
