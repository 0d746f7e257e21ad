/*
 * Adapts a banner ad unit for the mediation framework. It reads the unit id and the video mute and
 * autoplay settings from the server extras, initializes the network SDK through the shared init
 * manager, and then requests a strip-style banner with the application context. When a banner
 * loads, the adapter stores the banner and its view, gives the view default layout params if it
 * has none, and wires show, click and close events to the impression listener. It then reports
 * either a plain cache load or a client-side bid priced from the ad's extra data. Readiness
 * depends on three pieces of state that load and destory keep in step: `banner`, `bannerView` and
 * `adReady`.
 */
package com.anythink.network.aqy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.MediationInitCallback;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.util.Map;

public class AqyATBannerAdapter extends CustomBannerAdapter {

    public static final String TAG = "AqyATBannerAdapter";

    IQyBanner banner;
    View bannerView;
    String unitId;
    boolean bidding = false;
    /**
     * Both fields are integer codes taken from server extras; startLoadBannerAd turns them into
     * SDK options.
     */
    private int videoMuted = 0;
    private int autoPlay = 0;
    boolean adReady = false;

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        videoMuted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 0);
        // A global mute setting, when present, overrides the per-unit value: true gives 1 and
        // false gives 0, whatever "video_muted" said.
        if (ATSDKGlobalSetting.isGlobalMute != null) {
            videoMuted = ATSDKGlobalSetting.isGlobalMute ? 1 : 0;
        }
        autoPlay = ATInitMediation.getIntFromMap(serverExtras, "video_autoplay", 0);
        // The mute and autoplay fields are already updated here even when validation fails and the
        // load stops.
        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "aqy: unit_id or context is empty");
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        AqyATInitManager.getInstance().initSDK(applicationContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadBannerAd(applicationContext);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void startLoadBannerAd(Context context) {
        try {
            // Clearing the flag first makes isAdReady return false for the whole time a reload is
            // in flight.
            adReady = false;
            QyAdSlot adSlot;
            // Autoplay code 1 maps to Wi-Fi-only playback, 2 maps to manual playback, and 0 or any
            // other value keeps ALWAYS.
            QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
            if (autoPlay == 1) {
                playOption = QyVideoPlayOption.WIFI;
            } else if (autoPlay == 2) {
                playOption = QyVideoPlayOption.MANUAL;
            }

            adSlot = QyAdSlot.newQyBannerAdSlot()
                    .codeId(unitId)
                    .setAutoPlayPolicy(playOption) //可选择边下边播,  有wifi时自动下载播放, 手动控制下载播放
                    .isMute(videoMuted == 1)
                    .bannerStyle(QyBannerStyle.QYBANNER_STRIP)
                    .supportNegativeFeedback(true)
                    .build();
            // The native loader comes from the SDK instance held by the init manager, so this code
            // depends on initSDK having succeeded first.
            AqyATInitManager.getInstance().get().createAdNative(context)
                    .loadBannerAd(adSlot, new IQYNative.BannerAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            notifyATLoadFail(String.valueOf(code), message);
                        }

                        @Override
                        public void onBannerAdLoad(IQyBanner iQyBanner) {
                            // A banner without a view cannot be shown, so it counts as a load
                            // failure and the old fields are left untouched.
                            if (iQyBanner == null || iQyBanner.getBannerView() == null) {
                                notifyATLoadFail("", "iQyBanner is null");
                                return;
                            }
                            banner = iQyBanner;
                            bannerView = iQyBanner.getBannerView();
                            // Without layout params, the view gets full parent width and its own
                            // content height. Params already set by the SDK are kept.
                            if (bannerView != null && bannerView.getLayoutParams() == null) {
                                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                bannerView.setLayoutParams(lp);
                            }
                            adReady = true;
                            // The listener is bound before success is reported, so show and click
                            // events that fire right after the load are not lost.
                            bindInteractionListener();

                            if (bidding) {
                                if (mBiddingListener != null) {
                                    // The init manager reads the price from the banner's extra
                                    // data. A result of zero or less ends the flow as a failed
                                    // bid.
                                    int price = AqyATInitManager.getInstance().getPrice(iQyBanner.getAdExtra());
                                    if (price <= 0) {
                                        mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                        return;
                                    }
                                    AqyATBiddingNotice bidNotice = new AqyATBiddingNotice(iQyBanner, unitId);
                                    // No separate ad object is cached with the bid; the loaded
                                    // banner stays in the adapter's own fields.
                                    mBiddingListener.onC2SBiddingResultWithCache(
                                            ATBiddingResult.success(price, System.currentTimeMillis() + "", bidNotice, ATAdConst.CURRENCY.RMB_CENT), null);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded();
                                }
                            }
                        }
                    });

        } catch (Throwable e) {
            notifyATLoadFail("", "aqy startLoadAd exception:" + e.getMessage());
        }
    }

    @Override
    public boolean isAdReady() {
        // All three pieces of state must hold, so a banner after destory or during a reload is
        // never reported as ready.
        return banner != null && bannerView != null && adReady;
    }

    private void bindInteractionListener() {
        // Only show, click and close are forwarded to the impression listener; the playback and
        // render callbacks below are left empty.
        if (banner != null) {
            banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClose();
                    }
                }

                @Override
                public void onAdStart() {
                }

                @Override
                public void onAdStop() {
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onAdPlayError() {
                }

                @Override
                public void onAdComplete() {
                }
            });
        }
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
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener bidListener) {
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void destory() {
        // bannerView is not cleared here, but resetting adReady alone is enough to make isAdReady
        // return false.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        adReady = false;
    }
}
