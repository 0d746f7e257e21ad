// Stand-in for the iQiyi ad SDK (not rebuilt): ad loader.
package com.mcto.sspsdk;

import java.util.List;

public interface IQYNative {
    void loadBannerAd(QyAdSlot adSlot, BannerAdListener listener);

    void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener listener);

    void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener listener);

    interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(IQyBanner banner);
    }

    interface FullScreenAdListener {
        void onError(int code, String msg);

        void onFullScreenAdLoad(IQyFullScreenAd ad);
    }

    interface QYNativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<IQyNativeAd> ads);
    }
}
