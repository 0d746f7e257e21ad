// Stand-in for the Tanx ad SDK (not rebuilt): loader of the template-rendered ads.
package com.alimm.tanx.core.ad.listener;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxAdLoader extends ITanxRequestLoader {
    void loadFeedAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxFeedExpressAd> listener);

    void loadTableScreenAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxTableScreenExpressAd> listener);

    void loadRewardAd(TanxAdSlot adSlot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener);

    void loadSplashAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout);

    interface OnAdLoadListener<T> {
        void onLoaded(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }

    interface OnRewardAdLoadListener<T> extends OnAdLoadListener<T> {
        void onRewardVideoCached(T ad);
    }
}
