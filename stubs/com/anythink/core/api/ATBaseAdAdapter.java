// Stand-in for the mediation ad SDK (not rebuilt): base of the custom network adapters; the host sets the listener fields.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ATBaseAdAdapter {
    private static final ExecutorService NETWORK_THREAD = Executors.newSingleThreadExecutor();

    public ATCustomLoadListener mLoadListener;
    /** Set by the host only while a bid is in progress. */
    public ATBiddingListener mBiddingListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        return false;
    }

    public boolean isAdReady() {
        return false;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public boolean supportImpressionCallback() {
        return true;
    }

    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        return null;
    }

    protected boolean isMixNative() {
        return false;
    }

    public void notifyATLoadFail(String errorCode, String errorMsg) {
        if (mBiddingListener != null) {
            mBiddingListener.onC2SBidResult(ATBiddingResult.fail("code:" + errorCode + ", msg:" + errorMsg));
        } else if (mLoadListener != null) {
            mLoadListener.onAdLoadError(errorCode, errorMsg);
        }
    }

    protected void runOnNetworkRequestThread(Runnable runnable) {
        NETWORK_THREAD.execute(runnable);
    }
}
