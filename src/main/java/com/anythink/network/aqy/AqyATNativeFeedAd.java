/*
 * Loads native feed ads through the SDK and reports them to an AdListener. loadAd builds a native
 * slot from the server values for mute, autoplay and orientation, with the global mute setting
 * taking priority. It asks for one ad when singleAd is set and for adCount ads otherwise. Each
 * non-null result is wrapped in an AqyATFeedAd, and the list is reported together with the first
 * raw ad and a single price; SDK errors, empty results and exceptions go to onNativeAdFailToLoad.
 */
package com.anythink.network.aqy;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyVideoPlayOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AqyATNativeFeedAd extends AqyATNativeAd {

    private final String logTag = AqyATNativeFeedAd.class.getSimpleName();
    private final AdListener adListener;
    boolean singleAd;
    /**
     * The number of ads requested when singleAd is false.
     */
    private final int adCount;

    public AqyATNativeFeedAd(boolean singleAd, int adCount, AdListener listener) {
        adListener = listener;
        this.singleAd = singleAd;
        this.adCount = adCount;
    }

    @Override
    public void loadAd(Context context, String unitId, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            int videoMuted = ATInitMediation.getIntFromMap(serverExtras, "video_muted", 0);
            if (ATSDKGlobalSetting.isGlobalMute != null) {
                videoMuted = ATSDKGlobalSetting.isGlobalMute ? 1 : 0;
            }

            // A value of 1 gives WIFI, 2 gives MANUAL, and 0 or any other value keeps ALWAYS.
            int videoAutoPlay = ATInitMediation.getIntFromMap(serverExtras, "video_autoplay", 0);//1 wifi下自动播，2手动播 默认为无论何种网络都自动播
            // Defaults to 1; values 1 and 3 are sent to the SDK as orientation 1, and every other
            // value is sent as 2.
            int orientation = ATInitMediation.getIntFromMap(serverExtras, "orientation", 1);//广告方向

            QyVideoPlayOption videoPlayPolicy = QyVideoPlayOption.ALWAYS;

            switch (videoAutoPlay) {
                case 1:
                    videoPlayPolicy = QyVideoPlayOption.WIFI;
                    break;
                case 2:
                    videoPlayPolicy = QyVideoPlayOption.MANUAL;
                    break;
            }

            // Volume type is 0 when videoMuted is 1 and 1 otherwise, so the mute flag is inverted
            // for the SDK.
            QyAdSlot qyAdSlot = QyAdSlot.newQyNativeAdSlot().codeId(unitId)
                    .adType(2)
                    .adCount(singleAd ? 1 : adCount)//一次广告请求请求广告的个数
                    .volumeType(videoMuted == 1 ? 0 : 1)//播放声音的类型，是否静音等
                    .videoPlayOption(videoPlayPolicy)//什么网络播放视频
                    .videoAdOrientation(orientation == 1 || orientation == 3 ? 1 : 2)//广告方向
                    .build();

            AqyATInitManager.getInstance().get().createAdNative(context).loadNativeAd(qyAdSlot, new IQYNative.QYNativeAdListener() {
                @Override
                public void onNativeAdLoad(List<IQyNativeAd> list) {

                    if (list != null && !list.isEmpty()) {
                        List<CustomNativeAd> listAd = new ArrayList<>();
                        // -1 marks that no price has been read yet, so the price comes only from
                        // the first non-null ad; for example, with [null, a, b] the price is taken
                        // from a.
                        int price = -1;
                        for (int i = 0; i < list.size(); i++) {
                            IQyNativeAd iQyNativeAd = list.get(i);
                            if (iQyNativeAd != null) {
                                listAd.add(new AqyATFeedAd(iQyNativeAd));
                                if (price == -1) {
                                    price = AqyATInitManager.getInstance().getPrice(iQyNativeAd.getAdExtra());
                                }
                            }
                        }
                        if (adListener != null) {
                            // list.get(0) is the raw first entry even when it was null and
                            // skipped; if every entry is null, success is still reported with an
                            // empty list and a price of -1.
                            adListener.onNativeAdLoadSuccess(listAd, list.get(0), price);
                        }
                    } else {
                        if (adListener != null) {
                            adListener.onNativeAdFailToLoad("", "onNativeAdLoad list is null");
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
