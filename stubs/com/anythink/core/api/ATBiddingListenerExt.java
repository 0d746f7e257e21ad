// Stand-in for the mediation ad SDK (not rebuilt): bid result reported before the ad is cached.
package com.anythink.core.api;

public interface ATBiddingListenerExt extends ATBiddingListener {
    void onC2SBiddingResultWithData(ATBiddingResult result, BaseAd baseAd);
}
