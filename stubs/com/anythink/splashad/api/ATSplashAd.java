// Stand-in for the mediation ad SDK (not rebuilt): a load is ready at once; show puts a placeholder in the container; no network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.PlaceholderAdView;

import java.util.Map;

public class ATSplashAd {
    /** Dismiss type reported when the placeholder's close control is tapped (skipped). */
    private static final int DISMISS_TYPE_CLOSED = 2;

    private final ATAdInfo adInfo;
    private final ATSplashExListener listener;
    private boolean loading;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.adInfo = new ATAdInfo(placementId);
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready ? adInfo : null);
    }

    public void loadAd() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            ready = true;
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        container.addView(new PlaceholderAdView(activity, 0xFFF4511E, () -> {
            if (listener != null) listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo(DISMISS_TYPE_CLOSED));
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow(adInfo);
    }
}
