// Stand-in for the mediation ad SDK (not rebuilt): a load is ready at once (a test hook can answer no fill or a timeout instead); show puts a placeholder in the container; no network.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.PlaceholderAdView;

import java.util.Map;

public class ATSplashAd {
    /** Dismiss type reported when the placeholder's close control is tapped (skipped). */
    private static final int DISMISS_TYPE_CLOSED = 2;
    /** Test hook: how loads are answered: "fill" (default), "nofill" (onNoAdError), "timeout" (onAdLoadTimeout after the fetch timeout). */
    public static String answer = "fill";

    private final ATAdInfo adInfo;
    private final ATSplashExListener listener;
    private final int fetchAdTimeout;
    private boolean loading;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.adInfo = new ATAdInfo(placementId);
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    /**
     * Local extras are dropped in this stub; the SDK passes them to the splash load.
     */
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
        String mode = answer;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loading = false;
            ready = !"nofill".equals(mode) && !"timeout".equals(mode);
            if (listener == null) return;
            if ("nofill".equals(mode)) {
                listener.onNoAdError(new AdError("4001", "", "no fill"));
            } else if ("timeout".equals(mode)) {
                listener.onAdLoadTimeout();
            } else {
                listener.onAdLoaded(false);
            }
        }, "timeout".equals(mode) ? fetchAdTimeout : 0);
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
