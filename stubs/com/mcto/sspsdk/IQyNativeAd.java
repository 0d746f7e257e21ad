// Stand-in for the iQiyi ad SDK (not rebuilt): self-rendered native ad.
package com.mcto.sspsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IQyNativeAd {
    String getTitle();

    QyImage getIcon();

    String getName();

    int getClickThroughType();

    void setDownloadListener(IQyAppDownloadListener listener);

    int getTemplateType();

    void setAppVideoAdListener(IQyVideoAdListener listener);

    QyImage getCoverImage();

    String getButtonText();

    int getDuration();

    IQyAppComplianceInfo getAppComplianceInfo();

    Map<String, String> getAdExtra();

    View getAdView();

    void render();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> directDownloadViews, View closeView, IQyNativeAdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void destroy();

    interface IQyVideoAdListener {
        void onVideoAdStartPlay(IQyNativeAd ad);

        void onVideoLoad(IQyNativeAd ad);

        void onVideoAdPaused(IQyNativeAd ad);

        void onVideoAdContinuePlay(IQyNativeAd ad);

        void onVideoAdComplete(IQyNativeAd ad);

        void onProgressUpdate(IQyNativeAd ad, long duration, long currentPosition);

        void onVideoError(IQyNativeAd ad, int extra, int reason);
    }

    interface IQyNativeAdInteractionListener {
        void onAdClicked(View view, IQyNativeAd ad);

        void onAdButtonClick(View view, IQyNativeAd ad);

        void onAdShow(IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }
}
