// Stand-in for the Tanx ad SDK (not rebuilt): self-rendered feed ad.
package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;

import java.util.List;

public interface ITanxFeedAd extends ITanxAd {
    BidInfo getBidInfo();

    int getAdType();

    ITanxFeedVideoPlayer getITanxVideoView(Context context);

    void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener);

    void destroy();
}
