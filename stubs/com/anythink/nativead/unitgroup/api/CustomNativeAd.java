// Stand-in for the mediation ad SDK (not rebuilt): a native ad object and its material.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;
import java.util.Map;

public abstract class CustomNativeAd extends BaseAd implements ATNativeMaterial {
    public String mAdSourceType = "0";
    public CustomAdapterDownloadListener mDownloadListener;
    public CustomNativeEventListener mEventListener;

    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adChoiceIconUrl;
    private double videoDuration;

    public View getAdMediaView(Object... args) {
        return null;
    }

    public void prepare(View view, ATNativePrepareInfo info) {
    }

    public void destroy() {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void clear(View view) {
    }

    public double getVideoProgress() {
        return 0;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public void resumeVideo() {
    }

    public void pauseVideo() {
    }

    public void setVideoMute(boolean mute) {
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public View getAdLogoView() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * The setters for image size, ad source, image list, interaction type, video size, app info
     * and network info keep nothing here, so no getter can return those values. The SDK stores
     * each one.
     */
    public void setMainImageWidth(int mainImageWidth) {
    }

    public void setMainImageHeight(int mainImageHeight) {
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public void setAdFrom(String adFrom) {
    }

    public void setImageUrlList(List<String> imageUrlList) {
    }

    public void setNativeInteractionType(int nativeInteractionType) {
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoWidth(int videoWidth) {
    }

    public void setVideoHeight(int videoHeight) {
    }

    public void setAdAppInfo(ATAdAppInfo adAppInfo) {
    }

    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
    }

    public void notifyAdImpression() {
        if (mEventListener != null) mEventListener.onAdImpressed();
    }

    public void notifyAdClicked() {
        if (mEventListener != null) mEventListener.onAdClicked();
    }

    public void notifyAdDislikeClick() {
        if (mEventListener != null) mEventListener.onAdDislikeButtonClick();
    }

    public void notifyAdVideoStart() {
        if (mEventListener != null) mEventListener.onAdVideoStart();
    }

    public void notifyAdVideoEnd() {
        if (mEventListener != null) mEventListener.onAdVideoEnd();
    }

    public void notifyAdVideoPlayProgress(int progress) {
        if (mEventListener != null) mEventListener.onAdVideoProgress(progress);
    }

    public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
        if (mEventListener != null) mEventListener.onAdVideoPlayFail(errorCode, errorMsg);
    }
}
