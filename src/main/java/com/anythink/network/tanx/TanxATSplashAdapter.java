/*
 * Adapts a Tanx splash express ad to the AnyThink mediation splash-adapter contract. A load,
 * started directly or through startBiddingRequest, parses the "pid" placement ID and resets
 * networkInfo, initializes the SDK through TanxATInitManager, and only then runs loadSplashAd.
 * That keeps the first returned ad in splashAd, fills networkInfo from it and passes it to the
 * init manager together with the isBidding flag. show puts the ad view into the host container and
 * turns Tanx display events into AnyThink impression callbacks, while isAdReady and destory work
 * on the same splashAd field.
 */
package com.anythink.network.tanx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanxATSplashAdapter extends CustomSplashAdapter {
    static final String TAG = TanxATSplashAdapter.class.getSimpleName();

    /**
     * Set from the "pid" server extra on every load; a null or empty value stops the load before
     * the SDK is initialized.
     */
    String placementId;


    /*****
     * Tell AnyThink the placement ID of this mediation info.
     *****/
    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * The version and the name both come from the shared TanxATInitManager singleton, not from
     * this adapter.
     */
    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    /**
     * isBidding is set before loading so that onLoaded later sends the ad down the bidding path.
     * The true return only means the request started; the result arrives later in onLoaded through
     * the inherited mBiddingListener.
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    /*******
     * Reads the placement ID and resets the network info map.
     ******/
    private void parseServerParams(Map<String, Object> serverExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pid");
        // A new map on each load drops any data from an earlier ad; fillExtraData fills it only
        // after an ad arrives.
        networkInfo = new HashMap<>();
    }


    @Override
    public Map<String, Object> getNetworkInfoMap() {
        // Returns null if no load has run yet, because networkInfo is first created in
        // parseServerParams.
        return networkInfo;
    }

    ITanxAdLoader adLoader;
    ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd> adLoadListener;
    ITanxSplashExpressAd splashAd;
    Map<String, Object> networkInfo;

    boolean isBidding;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        parseServerParams(serverExtras);

        // TextUtils.isEmpty covers both null and "", and both fail with an empty error code.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", " pid is empty.");
            return;
        }

        // The application context, not the caller's, is handed to both the SDK init and
        // loadSplashAd.
        final Context appContext = context.getApplicationContext();

        TanxATInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The ad request is sent only after init reports success, so the SDK is ready
                // before a loader is created.
                loadSplashAd(appContext);

            }

            @Override
            public void onFail(String errorMsg) {
                notifyATLoadFail("", errorMsg);
            }
        });


    }

    /**
     * Each call makes a new loader and listener and overwrites the fields from any earlier load.
     */
    private void loadSplashAd(Context context) {
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .pid(placementId)
                .setLoadType(TanxAdLoadType.LOAD)
                .build();

        // adLoader is kept in a field because handleAdCacheLoadedCallback receives it together
        // with the loaded ad.
        adLoader = TanxSdk.getSDKManager().createAdLoader(context);
        adLoadListener = new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {

            @Override
            public void onLoaded(List<ITanxSplashExpressAd> splashAds) {
                // Only the first ad is used. A list of three ads keeps index 0, while a null list,
                // an empty list or a null first element all reach the failure at the end.
                if (splashAds != null &&
                        splashAds.size() != 0) {
                    splashAd = splashAds.get(0);

                    if (splashAd != null) {

                        // Network info is filled before the loaded callback, so listeners that
                        // read getNetworkInfoMap already see it.
                        TanxATInitManager.getInstance().fillExtraData(networkInfo, splashAd);

                        TanxATInitManager.getInstance().handleAdCacheLoadedCallback(isBidding, adLoader, splashAd, mBiddingListener, mLoadListener);
                        return;
                    }
                }

                notifyATLoadFail("", "Tanx load failed: ad is empty");
            }

            @Override
            public void onError(TanxError tanxError) {
                // The numeric Tanx error code is turned into a string to fit notifyATLoadFail.
                notifyATLoadFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onTimeOut() {
                notifyATLoadFail("", "Tanx: callback onTimeOut()");
            }
        };
        // mFetchAdTimeout is inherited; when it runs out without a result, onTimeOut reports a
        // load failure.
        adLoader.loadSplashAd(adSlot, adLoadListener, mFetchAdTimeout);
    }

    @Override
    public void destory() {

        // The splash listener set in show is removed before the ad is destroyed.
        if (splashAd != null) {
            splashAd.setOnSplashAdListener(null);
            splashAd.destroy();
        }

        if (adLoadListener != null) {
            adLoadListener = null;
        }

    }

    @Override
    public boolean isAdReady() {
        // True once onLoaded has stored a non-null ad.
        return splashAd != null;
    }

    /**
     * If splashAd is null, nothing is shown and no callback is fired.
     */
    @Override
    public void show(Activity activity, ViewGroup container) {

        if (splashAd != null) {
            View adView = splashAd.getAdView(activity);
            if (adView != null) {
                // The listener is registered before the view is added, so events raised once the
                // view is attached reach mImpressionListener.
                splashAd.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {

                    @Override
                    public void onAdRender(ITanxSplashExpressAd adInfo) {
                    }

                    @Override
                    public void onAdShow() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Both onAdClosed and onAdFinish report a dismiss to AnyThink.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onExposureCommitSuccess(ITanxAd adInfo) {

                    }

                    @Override
                    public void onAdShake() {
                        // A shake is counted as a click.
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }


                    @Override
                    public void onAdFinish() {

                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onShowError(TanxError tanxError) {
                        // dismissed because of a show error
                        mDismissType = 99;
                        if (mImpressionListener != null) {
                            // The show failure carries AnyThink code "4006" along with the Tanx
                            // code and message, and a dismiss follows so the splash flow can end.
                            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", String.valueOf(tanxError.getCode()), tanxError.getMessage()));
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onClickCommitSuccess(ITanxAd adInfo) {

                    }
                });
                // The ad view fills the container.
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                Log.e(TAG, "onAdFailed: ad view is null");
                // When there is no view, the same "4006" failure and dismiss sequence runs, but
                // with an empty platform code, and mDismissType is set as in onShowError.
                mDismissType = 99;
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", "ad view is null"));
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        }
    }

    /**
     * Works the same way as the body of show but does not check splashAd for null, so a caller
     * must make sure an ad is loaded.
     */
    private void showSplashAd(Activity activity, ViewGroup container) {

        View adView = splashAd.getAdView(activity);

        if (adView != null) {
            // The event mapping matches show: shake counts as a click, while close and finish both
            // dismiss.
            splashAd.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {

                @Override
                public void onAdRender(ITanxSplashExpressAd adInfo) {
                }

                @Override
                public void onAdShow() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onAdClicked() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

                @Override
                public void onExposureCommitSuccess(ITanxAd adInfo) {

                }

                @Override
                public void onAdShake() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }


                @Override
                public void onAdFinish() {

                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

                @Override
                public void onShowError(TanxError tanxError) {
                    // Same failure handling as in show: mDismissType is set, then the show failure
                    // and a dismiss are reported.
                    mDismissType = 99;
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", String.valueOf(tanxError.getCode()), tanxError.getMessage()));
                        mImpressionListener.onSplashAdDismiss();
                    }
                }

                @Override
                public void onClickCommitSuccess(ITanxAd adInfo) {

                }
            });
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            Log.e(TAG, "onAdFailed: ad view is null");
            // When there is no view, the same "4006" failure and dismiss sequence runs, with an
            // empty platform code.
            mDismissType = 99;
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", "ad view is null"));
                mImpressionListener.onSplashAdDismiss();
            }
        }
    }
}
