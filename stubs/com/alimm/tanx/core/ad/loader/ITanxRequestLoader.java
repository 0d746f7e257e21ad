// Stand-in for the Tanx ad SDK (not rebuilt): loader of self-rendered feed ads and bid results.
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxRequestLoader {
    void request(TanxAdSlot adSlot, ITanxRequestListener<ITanxFeedAd> listener);

    void biddingResult(List<ITanxAd> ads, OnBiddingListener<ITanxAd> listener);

    interface ITanxRequestListener<T> {
        void onSuccess(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }

    interface OnBiddingListener<T> {
        void onResult(List<T> ads);
    }
}
