// Stand-in for the mediation ad SDK (not rebuilt): rewarded video show events of an adapter.
package com.anythink.rewardvideo.unitgroup.api;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart();

    void onRewardedVideoAdPlayClicked();

    void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdPlayEnd();

    void onReward();

    void onRewardFailed();
}
