/*
 * Loads one native express ad through the SDK's banner slot and reports it to an AdListener.
 * loadAd maps the server values ad_style and video_autoplay to SDK enums, lets the global mute
 * setting override video_muted, and builds the slot with negative feedback turned on. On success
 * it wraps the banner in an AqyATExpressAd and passes a one-item list, the raw banner and its
 * price to onNativeAdLoadSuccess. SDK errors, a missing banner view and exceptions all go to
 * onNativeAdFailToLoad.
 */
package com.anythink.network.aqy;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AqyATNativeExpressAd extends AqyATNativeAd {

    private final String logTag = AqyATNativeExpressAd.class.getSimpleName();
    private final AdListener adListener;
    boolean singleAd;

    public AqyATNativeExpressAd(boolean singleAd, AdListener listener) {
        adListener = listener;
        this.singleAd = singleAd;
    }

    @Override
    public void loadAd(Context context, String unitId, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            // The default "3" gives TITLEBELOW, and an unmatched value such as "5" also keeps
            // TITLEBELOW through the initial value of bannerStyle.
            String adStyle = ATInitMediation.getStringFromMap(serverExtras, "ad_style", "3");
            int videoMuted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 0);

            // When the global mute setting is present it replaces the server value: true gives 1
            // and false gives 0.
            if (ATSDKGlobalSetting.isGlobalMute != null) {
                videoMuted = ATSDKGlobalSetting.isGlobalMute ? 1 : 0;
            }

            int videoAutoPlay = ATInitMediation.getIntFromMap(serverExtras, "video_autoplay", 0);//1 wifi下自动播，2手动播 默认为无论何种网络都自动播

            QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_TITLEBELOW;

            switch (adStyle) {
                case "1":
                    bannerStyle = QyBannerStyle.QYBANNER_FULL;
                    break;
                case "2":
                    bannerStyle = QyBannerStyle.QYBANNER_TITLEIN;
                    break;
                case "3":
                    bannerStyle = QyBannerStyle.QYBANNER_TITLEBELOW;
                    break;
                case "4":
                    bannerStyle = QyBannerStyle.QYBANNER_TITLEABOVE;
                    break;
                case "6":
                    bannerStyle = QyBannerStyle.QYBANNER_TITLEBUTTON;
                    break;
            }

            // A value of 1 gives WIFI, 2 gives MANUAL, and 0 or any other value keeps ALWAYS.
            QyVideoPlayOption videoPlayPolicy = QyVideoPlayOption.ALWAYS;

            switch (videoAutoPlay) {
                case 1:
                    videoPlayPolicy = QyVideoPlayOption.WIFI;
                    break;
                case 2:
                    videoPlayPolicy = QyVideoPlayOption.MANUAL;
                    break;
            }

            // Mute is on only when videoMuted is exactly 1.
            QyAdSlot qyAdSlot = QyAdSlot.newQyBannerAdSlot().codeId(unitId)
                    .setAutoPlayPolicy(videoPlayPolicy)
                    .isMute(videoMuted == 1)
                    .bannerStyle(bannerStyle)//样式类型
                    .supportNegativeFeedback(true)//是否需要不感兴趣，
                    .build();

            AqyATInitManager.getInstance().get().createAdNative(context).loadBannerAd(qyAdSlot, new IQYNative.BannerAdListener() {
                @Override
                public void onBannerAdLoad(IQyBanner iQyBanner) {

                    // A banner without a view is treated as a failure, because the wrapper has
                    // nothing to display.
                    if (iQyBanner != null && iQyBanner.getBannerView() != null) {
                        List<CustomNativeAd> list = new ArrayList<>();
                        list.add(new AqyATExpressAd(iQyBanner));


                        // The price is read from the banner's extra data on every load and passed
                        // along with the result, whether or not the load is part of a bid.
                        int price = AqyATInitManager.getInstance().getPrice(iQyBanner.getAdExtra());
                        if (adListener != null) {
                            adListener.onNativeAdLoadSuccess(list, iQyBanner, price);
                        }
                    } else {
                        if (adListener != null) {
                            adListener.onNativeAdFailToLoad("", "onAdReady list is null");
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (adListener != null) {
                        adListener.onNativeAdFailToLoad(String.valueOf(code), msg);
                    }
                }
            });
        } catch (Throwable e) {
            // A throwable raised while building the slot or starting the load becomes a load
            // failure with the exception message.
            if (adListener != null) {
                adListener.onNativeAdFailToLoad("", "loadAd with exception:" + e.getMessage());
            }
        }

    }

    @Override
    public void destroy() {

    }

}
