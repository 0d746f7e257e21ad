// Stand-in for the mediation ad SDK (not rebuilt): interstitial show events of an adapter.
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdVideoStart();

    void onInterstitialAdClicked();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);

    void onInterstitialAdClose();

    void onInterstitialAdVideoEnd();
}
