// Stand-in for the Tanx ad SDK (not rebuilt): events of a bound feed ad.
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.view.TanxAdView;

public interface ITanxFeedInteractionListener {
    void onAdDislike();

    void onAdShow(ITanxFeedAd ad);

    void onExposureCommitSuccess(ITanxFeedAd ad);

    void onAdClicked(TanxAdView adView, ITanxFeedAd ad);

    void onClickCommitSuccess(ITanxFeedAd ad);

    void onAdClose();
}
