// Stand-in for the mediation ad SDK (not rebuilt): load result reported before the ad is cached.
package com.anythink.core.api;

public interface ATCustomLoadListenerExt extends ATCustomLoadListener {
    void onAdDataLoadedWithAds(BaseAd... ads);
}
