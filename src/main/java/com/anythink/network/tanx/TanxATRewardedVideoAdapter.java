/*
 * Loads and shows Tanx rewarded videos for the mediation layer. A load reads the placement and
 * mute settings from the server extras, initializes the SDK through TanxATInitManager, then
 * requests an ad away from the main thread and passes the result to that manager's data-loaded or
 * cache-loaded handler, depending on the ad type. show registers a listener that turns the SDK's
 * playback, reward and close callbacks into impression-listener calls. The playEnded and
 * rewardClosed flags stop those two events from being reported twice. networkInfoMap collects the
 * ad type and reward details for the host.
 */
package com.anythink.network.tanx;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.RewardParam;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanxATRewardedVideoAdapter extends CustomRewardVideoAdapter {
    static final String TAG = TanxATRewardedVideoAdapter.class.getSimpleName();

    String placementId;
    ITanxRewardExpressAd rewardAd;
    /**
     * Set only by startBiddingRequest and passed to the manager's handlers, so a bidding load and
     * a normal load differ only in this flag.
     */
    boolean biddingRequested;
    boolean videoMuted;
    Map<String, Object> networkInfoMap;
    int adType;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        parseServerExtra(serverExtra);

        // An empty pid fails the load before the SDK is initialized.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", " pid is empty.");
            return;
        }
        Context appContext = context.getApplicationContext();
        TanxATInitManager.getInstance().initSDK(appContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Loading happens off the main thread: a callback already on a worker thread loads
                // directly, and one on the main thread hands off to the network request thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    startLoadAd(appContext);
                } else {
                    runOnNetworkRequestThread(new Runnable() {
                        @Override
                        public void run() {
                            startLoadAd(appContext);
                        }
                    });
                }


            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    private void parseServerExtra(Map<String, Object> serverExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "pid");
        // A missing video_muted defaults to 1, meaning muted. A global setting overrides the
        // server value either way, for example server 0 with global true gives true.
        videoMuted = ATInitMediation.getIntFromMap(serverExtra, "video_muted", 1) == 1;
        //global mute setting overrides the server value when set
        if (ATSDKGlobalSetting.isGlobalMute != null) {
            videoMuted = ATSDKGlobalSetting.isGlobalMute;
        }
        // Recreated on each load, so keys from an earlier load or show do not carry over.
        networkInfoMap = new HashMap<>();
    }

    private void startLoadAd(Context context) {
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                //用于标识广告位
                .pid(placementId)
                .setMediaUid(TanxATInitManager.getInstance().resolveUpId(context, mUserId))
                .setRewardParam(new RewardParam(true, true, true))
                .build();

        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);

        ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd> listener = new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {
            @Override
            public void onError(TanxError tanxError) {
                notifyATLoadFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onTimeOut() {
                notifyATLoadFail("", "Tanx: callback onTimeOut()");
            }

            @Override
            public void onLoaded(List<ITanxRewardExpressAd> rewardAds) {
                // Only the first ad is used. The assignment inside the condition stores it in
                // rewardAd, so isAdReady becomes true as soon as a non-null ad arrives.
                if (rewardAds == null
                        || rewardAds.size() == 0
                        || (rewardAd = rewardAds.get(0)) == null) {
                    notifyATLoadFail("", "Tanx load failed: ad is empty");
                    return;
                }
                TanxATInitManager.getInstance().fillExtraData(networkInfoMap, rewardAd);
                adType = rewardAd.getAdType();
                networkInfoMap.put("tanx_reward_ad_type", adType);
                // ad types 30 and 31 report data loaded; all others report cache loaded
                if (adType == 30 ||
                        adType == 31) {

                    // Types 30 and 31 are reported once their data loads; other types go through
                    // the cache-loaded handler here, and onRewardVideoCached can call it again
                    // later.
                    TanxATInitManager.getInstance().handleAdDataLoadedCallback(biddingRequested, adLoader, rewardAd, mBiddingListener, mLoadListener);
                } else {
                    TanxATInitManager.getInstance().handleAdCacheLoadedCallback(biddingRequested, adLoader, rewardAd, mBiddingListener, mLoadListener);
                }
            }

            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd cachedAd) {
                // Passes the stored rewardAd, not the cachedAd argument.
                TanxATInitManager.getInstance().handleAdCacheLoadedCallback(biddingRequested, adLoader, rewardAd, mBiddingListener, mLoadListener);
            }

        };
        // Kept in a field so that a reference to the listener is held until destory clears it.
        this.listener = listener;

        adLoader.loadRewardAd(adSlot, listener);

    }

    @Override
    public void destory() {
        if (rewardAd != null) {
            rewardAd.setOnRewardAdListener(null);
            rewardAd.destroy();
        }

        listener = null;
    }

    @Override
    public boolean isAdReady() {
        return rewardAd != null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    /**
     * playEnded and rewardClosed are set once and never cleared in this class, so each instance
     * reports play end and close at most one time.
     */
    boolean playEnded;

    boolean rewardClosed;

    @Override
    public void show(Activity activity) {
        // Without a loaded ad or an activity nothing happens and no callback is sent.
        if (rewardAd != null && activity != null) {
            rewardAd.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {

                @Override
                public void onAdShow(ITanxRewardVideoAd iTanxRewardVideoAd) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onExposureCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

                }

                @Override
                public void onAdClicked(TanxAdView tanxAdView, ITanxRewardVideoAd iTanxRewardVideoAd) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onClickCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

                }

                @Override
                public void onVideoError(TanxPlayerError tanxPlayerError) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(tanxPlayerError.getCode()), tanxPlayerError.getMessage());
                    }
                }

                @Override
                public void onSkippedVideo() {
                    // dismissed by skipping
                    mDismissType = 2;
                }

                @Override
                public void onAdClose() {
                    notifyRewardClosed();
                }

                @Override
                public void onVideoComplete() {
                    notifyPlayEnd();
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo) {
                    // Play end is reported before the reward, so a reward that arrives without
                    // onVideoComplete still produces exactly one play-end event.
                    notifyPlayEnd();
                    Log.e(TAG, "onRewardArrived: " + "isRewardValid=" + isRewardValid + ", rewardType=" + rewardType + ", extraInfo=" + extraInfo);
                    Map rewardMap = new HashMap();
                    rewardMap.put("tanx_reward_type", rewardType);
                    rewardMap.put("tanx_reward_extra_info", extraInfo);
                    // Stored under "at_reward_info" for the host to read through
                    // getNetworkInfoMap; a later onError replaces it with the error details.
                    networkInfoMap.put("at_reward_info", rewardMap);
                    if (mImpressionListener != null) {
                        if (isRewardValid) {
                            mImpressionListener.onReward();
                        } else {
                            mImpressionListener.onRewardFailed();
                        }

                    }

                    // For ad type 32 the close is reported right after the reward or error result,
                    // and the guard in notifyRewardClosed suppresses a later onAdClose.
                    closeIfAdTypeThirtyTwo();
                }

                @Override
                public void onError(TanxError tanxError) {
                    Log.e(TAG, "onError: " + tanxError.getCode() + ", " + tanxError.getMessage());
                    Map rewardMap = new HashMap();
                    rewardMap.put("tanx_reward_error_code", tanxError.getCode());
                    rewardMap.put("tanx_reward_error_msg", tanxError.getMessage());
                    networkInfoMap.put("at_reward_info", rewardMap);

                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardFailed();
                    }

                    closeIfAdTypeThirtyTwo();
                }

            });

            VideoParam videoParam = new VideoParam();
            // Mute is applied only through this parameter at show time, using the value
            // parseServerExtra worked out.
            videoParam.mute = videoMuted;
            rewardAd.showAd(activity, videoParam);
        }

    }

    private void notifyPlayEnd() {
        if (playEnded) {
            return;
        }
        playEnded = true;
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdPlayEnd();
        }
    }

    private void notifyRewardClosed() {
        if (rewardClosed) {
            return;
        }
        rewardClosed = true;
        if (mImpressionListener != null) {
            mImpressionListener.onRewardedVideoAdClosed();
        }
    }

    /**
     * Leads to notifyRewardClosed, so a type-32 ad is not reported closed twice.
     */
    private void closeIfAdTypeThirtyTwo() {
        if (adType == 32) {
            notifyRewardClosed();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag must be set before loading because the load callbacks read it when they pick a
        // handler; the return value true means the bid request started, not that an ad was found.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd> listener;


}
