// Stand-in for the mediation ad SDK (not rebuilt): a load shows a placeholder banner in this view; no network.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAdView;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private Map<String, Object> localExtra;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    public void loadAd() {
        // Unlike the SDK's banner, loading never fails here; onBannerFailed and the auto-refresh
        // callbacks are never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            Object height = localExtra == null ? null : localExtra.get("key_height");
            addView(new PlaceholderAdView(getContext(), 0xFF1E88E5, () -> {
                if (listener != null) listener.onBannerClose(info);
            }), new LayoutParams(LayoutParams.MATCH_PARENT, height instanceof Integer ? (Integer) height : LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }
}
