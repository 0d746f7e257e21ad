// Stand-in for the mediation ad SDK (not rebuilt): base of the rewarded video adapters.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public CustomRewardedVideoEventListener mImpressionListener;
    public int mDismissType;
    public String mUserId;

    public abstract void show(Activity activity);
}
