// Stand-in for the mediation ad SDK (not rebuilt): client-side bid results of an adapter.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(ATBiddingResult result);

    void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
