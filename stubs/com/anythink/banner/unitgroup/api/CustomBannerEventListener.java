// Stand-in for the mediation ad SDK (not rebuilt): banner show events of an adapter.
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
