/*
 * Adapts a full-screen ad from the SDK to the mediation interstitial contract. loadCustomNetworkAd
 * reads the unit settings from serverExtras and lets the global mute setting override them. It
 * then initializes the SDK through AqyATInitManager and, on success, calls startLoadAd to request
 * the ad. A loaded ad is kept in fullScreenAd together with the adReady flag, and it is reported
 * as a client-side bid when startBiddingRequest started the load, or as a plain cache load
 * otherwise. show attaches a listener that forwards SDK events to mImpressListener before
 * displaying the ad, and destory detaches and releases it.
 */
package com.anythink.network.aqy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.QyAdSlot;

import java.util.Map;

public class AqyATInterstitialAdapter extends CustomInterstitialAdapter {
    public static final String TAG = AqyATInterstitialAdapter.class.getSimpleName();
    /**
     * Holds the last ad that loaded; it is set only in onFullScreenAdLoad and cleared in destory.
     */
    IQyFullScreenAd fullScreenAd;

    String unitId;
    /**
     * Set by startBiddingRequest; the load callback uses it to choose between mBiddingListener and
     * mLoadListener.
     */
    boolean isBidding = false;
    /**
     * True from a successful load until the next show attempt or destory; isAdReady needs both
     * this flag and a non-null fullScreenAd.
     */
    boolean adReady = false;
    /**
     * startLoadAd accepts only "1"; any other value ends the load with a failure before a request
     * is made.
     */
    private String unitType = "1";//插屏的版位类型 1= 普通插屏
    /**
     * 1 means muted and any other value means sound on, because the slot is built with
     * isMute(videoMuted == 1).
     */
    private int videoMuted = 0;//静音设置

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        unitType = ATInitMediation.getStringFromMap(serverExtras, "unit_type", "1");
        videoMuted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 0);


        // When the global mute setting is present it wins over the server value: true gives 1 and
        // false gives 0.
        if (ATSDKGlobalSetting.isGlobalMute != null) {
            videoMuted = ATSDKGlobalSetting.isGlobalMute ? 1 : 0;
        }

        // Checked before SDK init, so a request with no unit id or context fails at once without
        // initializing.
        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "ayq: unit_id or context is empty");
            return;
        }

        // The application context, not the caller's context, is passed to both SDK init and ad
        // creation.
        Context ctx = context.getApplicationContext();
        AqyATInitManager.getInstance().initSDK(ctx, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(ctx);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void startLoadAd(Context context) {
        try {

            // For example, a unit_type of "2" reports a failure here and stops the load.
            if (!unitType.equals("1")) {//只支持普通插屏
                notifyATLoadFail("", "this version only support loadFullScreenAd");
                return;
            }
            // Cleared before the request, so isAdReady stays false while a new ad is loading.
            adReady = false;
            AqyATInitManager.getInstance().get().createAdNative(context).loadFullScreenAd(QyAdSlot.newQyAdSlot()
                    .codeId(unitId)
                    .isMute(videoMuted == 1)
                    .build(), new IQYNative.FullScreenAdListener() {
                @Override
                public void onError(int code, String message) {
                    notifyATLoadFail(String.valueOf(code), message);
                }

                @Override
                public void onFullScreenAdLoad(IQyFullScreenAd iQyFullScreenAd) {

                    // A null ad in a load callback counts as a load failure.
                    if (iQyFullScreenAd != null) {
                        fullScreenAd = iQyFullScreenAd;
                        adReady = true;
                        if (isBidding) {
                            if (mBiddingListener != null) {

                                // The price comes from the ad's extra data; a value of 0 or less
                                // is reported as a failed bid, for example "error price: 0", and
                                // fullScreenAd is still kept.
                                int price = AqyATInitManager.getInstance().getPrice(iQyFullScreenAd.getAdExtra());
                                if (price <= 0) {
                                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                    return;
                                }
                                AqyATBiddingNotice aqyATBiddingNotice = new AqyATBiddingNotice(fullScreenAd, unitId);
                                // The bid succeeds with the price in RMB cents and the current
                                // time in milliseconds as its id, and it carries a notice object
                                // built from the ad and the unit id.
                                ATBiddingResult atBiddingResult = ATBiddingResult.success(price, System.currentTimeMillis() + "", aqyATBiddingNotice, ATAdConst.CURRENCY.RMB_CENT);
                                mBiddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                            }
                        } else {
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    } else {
                        notifyATLoadFail("", "mIQyFullScreenAd is null");
                    }
                }
            });
        } catch (Throwable e) {
            // Any throwable during the load, including one raised inside the SDK, is turned into a
            // load failure.
            notifyATLoadFail("", "aqy startLoadAd exception:" + e.getMessage());
        }
    }

    @Override
    public void show(Activity activity) {
        try {

            if (fullScreenAd != null && adReady) {
                // The listener is attached just before the ad is shown, so events go to the
                // mImpressListener that is current at show time.
                fullScreenAd.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {

                        // A single SDK show event is reported as both ad show and video start.
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdShow();
                        }

                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoStart();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoError(String.valueOf(code), message);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoEnd();
                        }
                    }
                });
                fullScreenAd.showAd(activity);
            } else {
                // Showing with no ready ad is reported as a video error, not as a thrown
                // exception.
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError("", "mIQyFullScreenAd is null or is not ready");
                }
            }
            // Reset after every show attempt, shown or not, so the same ad is never reported ready
            // twice and a new load is needed.
            adReady = false;

        } catch (Throwable e) {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError("", "mIQyFullScreenAd show exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void destory() {

        // The listener is detached before destroy so that no late events reach the mediation
        // listener.
        if (fullScreenAd != null) {
            fullScreenAd.setAdInteractionListener(null);
            fullScreenAd.destroy();
            fullScreenAd = null;
        }

        adReady = false;

    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AqyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return AqyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return fullScreenAd != null && adReady;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener atBiddingListener) {
        // The flag is set before loading so the load callback sends its result to
        // mBiddingListener; the method returns true at once and the bid arrives asynchronously.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
