/*
 * Receives the result of a request-loader load started by TanxATAdapter.loadAds for unit_type 2
 * and reports back through that adapter. The first ad fills the shared networkInfoMap and is
 * passed with the loader to handleAdCacheLoadedCallback. Each ad that has a creative is wrapped as
 * a TanxATNativeAd. An empty result, an error or a timeout ends as a load failure.
 */
package com.anythink.network.tanx;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Tanx Feed 广告加载监听
 */
final class TanxATFeedRequestListener implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> {

    final ITanxRequestLoader loader;
    final Context context;
    final TanxATAdapter adapter;

    TanxATFeedRequestListener(TanxATAdapter adapter, Context context, ITanxRequestLoader loader) {
        this.adapter = adapter;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public void onSuccess(List<ITanxFeedAd> list) {
        // A null first entry fails the whole load, even when later entries hold ads.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            adapter.notifyATLoadFail("", "Tanx load failed: ad is empty");
            return;
        }
        ITanxFeedAd firstAd = list.get(0);
        // Extra data comes from the first ad even if that ad has no creative and is skipped below.
        TanxATInitManager.getInstance().fillExtraData(adapter.networkInfoMap, firstAd);

        List<CustomNativeAd> customNativeAds = new ArrayList<>();
        for (ITanxFeedAd feedAd : list) {
            // An ad with no bid info or creative is skipped; the valid ads after it are kept.
            if (feedAd == null || feedAd.getBidInfo() == null || feedAd.getBidInfo().getCreativeItem() == null) {
                continue;
            }
            customNativeAds.add(new TanxATNativeAd(context, feedAd, adapter.networkInfoMap));
        }
        // Reached when no ad in the list has a creative, even though the list was not empty.
        if (customNativeAds.size() == 0) {
            adapter.notifyATLoadFail("", "Tanx: no fill");
            return;
        }

        CustomNativeAd[] nativeAds = customNativeAds.toArray(new CustomNativeAd[customNativeAds.size()]);
        // The first ad is handed over with the loader even if the loop skipped it; the adapter's
        // bidding flag goes along with both listeners.
        TanxATInitManager.getInstance().handleAdCacheLoadedCallback(adapter.bidding, loader, firstAd, adapter.mBiddingListener, adapter.mLoadListener, nativeAds);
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
