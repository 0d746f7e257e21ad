/*
 * Receives the result of an express feed load started by TanxATAdapter.loadAds and reports back
 * through that adapter. On success it stores the first ad on the adapter and fills the adapter's
 * networkInfoMap from it. It then wraps every returned ad as a TanxATNativeExpressAd sharing that
 * map and passes the array to handleAdCacheLoadedCallback. Errors and timeouts become load
 * failures.
 */
package com.anythink.network.tanx;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Tanx express feed ad load listener
 */
final class TanxATExpressLoadListener implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd> {

    final ITanxAdLoader loader;
    final Context context;
    final TanxATAdapter adapter;

    TanxATExpressLoadListener(TanxATAdapter adapter, Context context, ITanxAdLoader loader) {
        this.adapter = adapter;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onLoaded(List<ITanxFeedExpressAd> list) {
        // The assignment inside the check stores the first ad on the adapter, so a null first ad
        // fails the load even when later entries are set.
        if (list == null || list.size() == 0 || (adapter.feedExpressAd = list.get(0)) == null) {
            adapter.notifyATLoadFail("", "Tanx load failed: ad is empty");
            return;
        }
        TanxATInitManager.getInstance().fillExtraData(adapter.networkInfoMap, adapter.feedExpressAd);

        List<CustomNativeAd> customNativeAds = new ArrayList<>();
        for (ITanxFeedExpressAd feedExpressAd : list) {
            customNativeAds.add(new TanxATNativeExpressAd(context, feedExpressAd, adapter.networkInfoMap));
        }

        if (customNativeAds.size() == 0) {
            adapter.notifyATLoadFail("", "Tanx: no fill");
            return;
        }

        CustomNativeAd[] nativeAds = customNativeAds.toArray(new CustomNativeAd[customNativeAds.size()]);
        // Only the first ad is passed as the single ad, alongside the bidding flag, the loader,
        // both listeners and all wrapped ads.
        TanxATInitManager.getInstance().handleAdCacheLoadedCallback(adapter.bidding, loader, adapter.feedExpressAd, adapter.mBiddingListener, adapter.mLoadListener, nativeAds);
    }

    @Override
    public void onError(TanxError tanxError) {
        // The numeric error code becomes the string code argument by concatenation with "".
        adapter.notifyATLoadFail("" + tanxError.getCode(), tanxError.getMessage());
    }

    @Override
    public void onTimeOut() {
        adapter.notifyATLoadFail("", "Tanx: callback onTimeOut()");
    }

}
