/*
 * Loads and shows a Tanx table-screen ad as a mediation interstitial. loadCustomNetworkAd reads
 * the "pid" placement, initializes Tanx through the shared TanxATInitManager, then creates a
 * loader and requests an ad; the first ad returned is kept in tableScreenAd and reported through
 * the manager's cache-loaded handler. startBiddingRequest sets biddingRequested before running the
 * same load, so that handler reports a bid instead of a plain load. show attaches a listener that
 * maps Tanx show, click, shake, close and error events onto the impression listener, and destory
 * detaches it and destroys the ad.
 */
package com.anythink.network.tanx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanxATInterstitialAdapter extends CustomInterstitialAdapter {
    static final String TAG = "TanxATInterstitialAdapter";

    /**
     * Replaced on every load and filled with the request id once an ad arrives; getNetworkInfoMap
     * returns it as is.
     */
    Map<String, Object> networkInfo;
    String placementId;
    /**
     * Set only by startBiddingRequest and never reset in this class; it decides whether a loaded
     * ad is reported as a bid or as a plain load.
     */
    boolean biddingRequested;
    ITanxTableScreenExpressAd tableScreenAd;
    /**
     * Held in a field from loadAd until destory clears it.
     */
    ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd> adLoadListener;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        applyServerParams(serverExtras);

        // An empty pid fails the load before any init is attempted.
        if (TextUtils.isEmpty(placementId)) {
            String errorMsg = " pid is empty.";
            notifyATLoadFail("", errorMsg);
            return;
        }

        // The application context is used for both init and the loader; initSDK fails all queued
        // callbacks if it is not an Application.
        final Context appContext = context.getApplicationContext();
        TanxATInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // Runs when Tanx init succeeds, or at once if Tanx already reports state 2.
                loadAd(appContext);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener listener) {
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    private void applyServerParams(Map<String, Object> serverExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pid");
        networkInfo = new HashMap<>();
    }

    private void loadAd(Context context) {
        TanxAdSlot adSlot = new TanxAdSlot.Builder().pid(placementId).build();
        final ITanxAdLoader loader = TanxSdk.getSDKManager().createAdLoader(context);
        adLoadListener = new ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd>() {
            @Override
            public void onLoaded(List<ITanxTableScreenExpressAd> list) {
                // The assignment inside the condition stores the first ad; a null list, an empty
                // list or a null first entry all fail the load, and any further ads are ignored.
                if (list == null || list.size() == 0 || (tableScreenAd = list.get(0)) == null) {
                    notifyATLoadFail("", "Tanx load failed: ad is empty");
                    return;
                }
                TanxATInitManager.getInstance().fillExtraData(networkInfo, tableScreenAd);
                // No BaseAd is passed, so a bidding listener receives a null ad with its result.
                TanxATInitManager.getInstance().handleAdCacheLoadedCallback(biddingRequested, loader, tableScreenAd, mBiddingListener, mLoadListener);
            }

            @Override
            public void onTimeOut() {
                notifyATLoadFail("", "Tanx: callback onTimeOut()");
            }

            @Override
            public void onError(TanxError tanxError) {
                notifyATLoadFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }
        };
        loader.loadTableScreenAd(adSlot, adLoadListener);
    }

    @Override
    public boolean isAdReady() {
        // Reports ready as soon as an ad is stored, without asking Tanx about the ad's state.
        return tableScreenAd != null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfo;
    }

    @Override
    public void show(Activity activity) {
        // With no loaded ad or a null activity nothing is shown and no callback fires.
        if (tableScreenAd != null && activity != null) {
            tableScreenAd.setOnTableScreenAdListener(new ITanxTableScreenExpressAd.OnTableScreenAdListener() {
                @Override
                public void onError(TanxError tanxError) {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdVideoError(String.valueOf(tanxError.getCode()), tanxError.getMessage());
                    }
                }

                @Override
                public void onAdClose() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClose();
                    }
                }

                // A shake is reported to the impression listener as a click.
                @Override
                public void onAdShake() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdClicked(TanxAdView tanxAdView, ITanxAd iTanxAd) {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdShow(ITanxAd iTanxAd) {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdShow();
                    }
                }

                // Exposure and click commit confirmations are not forwarded.
                @Override
                public void onExposureCommitSuccess(ITanxAd iTanxAd) {
                }

                @Override
                public void onClickCommitSuccess(ITanxAd iTanxAd) {
                }
            });
            tableScreenAd.showAd(activity, new TableScreenParam(), false);
        }
    }

    @Override
    public void destory() {
        if (tableScreenAd != null) {
            // The listener is detached before destroy, so Tanx events arriving afterwards no
            // longer reach mImpressListener through it.
            tableScreenAd.setOnTableScreenAdListener(null);
            tableScreenAd.destroy();
        }
        adLoadListener = null;
    }

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }
}
