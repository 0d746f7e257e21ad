// Stand-in for the mediation ad SDK (not rebuilt): a loaded native ad, bound to the app's views.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.PlaceholderAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;

public class NativeAd {
    private final CustomNativeAd ad;
    private final ATAdInfo adInfo;
    private ATNativeAdView adView;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(CustomNativeAd ad, ATAdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
        ad.mEventListener = new CustomNativeEventListener() {
            @Override
            public void onAdDislikeButtonClick() {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(adView, NativeAd.this.adInfo);
            }
        };
    }

    public boolean isNativeExpress() {
        return ad.isNativeExpress();
    }

    public ATNativeMaterial getAdMaterial() {
        return ad;
    }

    public void renderAdContainer(ATNativeAdView view, View contentView) {
        adView = view;
        view.removeAllViews();
        View content = contentView != null ? contentView : ad.getAdMediaView();
        if (content != null) view.addView(content);
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        adView = view;
        ad.prepare(view, info);
        TextView close = PlaceholderAdView.closeControl(view.getContext());
        close.setOnClickListener(v -> ad.notifyAdDislikeClick());
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void destory() {
        ad.destroy();
    }
}
