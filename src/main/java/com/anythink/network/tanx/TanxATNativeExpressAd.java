/*
 * Wraps a Tanx template-rendered feed ad, whose view the SDK draws itself, as a native express ad.
 * getAdMediaView hands the host an empty FrameLayout, and prepare later fills it with the SDK's
 * view. For this reason getAdMediaView must be called before prepare, otherwise the view is never
 * added. SDK show, click and close events are passed to the base class's notify methods, and
 * isNativeExpress tells the mediation layer not to apply its own rendering.
 */
package com.anythink.network.tanx;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class TanxATNativeExpressAd extends CustomNativeAd {

    static final String TAG = TanxATNativeExpressAd.class.getSimpleName();
    ITanxFeedExpressAd expressAd;
    Context appContext;

    public TanxATNativeExpressAd(Context context, ITanxFeedExpressAd expressAd, Map<String, Object> networkInfoMap) {
        appContext = context.getApplicationContext();
        this.expressAd = expressAd;
        setNetworkInfoMap(networkInfoMap);
    }

    /**
     * Created lazily and reused, so the host always receives the same frame, the one prepare
     * fills.
     */
    FrameLayout expressContainer;
    @Override
    public View getAdMediaView(Object... args) {
        if(expressContainer == null){
            expressContainer = new FrameLayout(appContext);
        }
        return expressContainer;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // The listener is set before the view is fetched so that it is in place when the SDK
        // reports the show.
        if (expressAd != null) {
            expressAd.setOnFeedAdListener(new ITanxFeedExpressAd.OnFeedAdListener() {
                @Override
                public void onAdShow(ITanxAd iTanxAd) {
                    notifyAdImpression();
                }

                @Override
                public void onClick(ITanxAd iTanxAd) {
                    notifyAdClicked();
                }

                @Override
                public void onExposureCommitSuccess(ITanxAd iTanxAd) {

                }

                @Override
                public void onClickCommitSuccess(ITanxAd iTanxAd) {

                }

                @Override
                public void onError(String msg) {
                    Log.e(TAG, "onError: " + msg);
                }

                @Override
                public void onAdClose(ITanxAd iTanxAd) {
                    notifyAdDislikeClick();
                }
            });

            // The SDK needs an Activity to build the view; with an application context, or a null
            // view, nothing is added and only an error is logged.
            if (view != null && view.getContext() instanceof Activity) {
                View adView = expressAd.getAdView((Activity) view.getContext());
                if(adView != null && expressContainer != null){
                    // A view can have only one parent, so it is detached first; without this
                    // addView would throw when prepare runs again.
                    if(adView.getParent() != null){
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    expressContainer.addView(adView);
                }
            } else {
                Log.e(TAG, "prepare: view.getContext() must be activity");
            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is cleared before destroy so that no callback reaches this object after it
        // is released.
        if (expressAd != null) {
            expressAd.setOnFeedAdListener(null);
            expressAd.destroy();
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
