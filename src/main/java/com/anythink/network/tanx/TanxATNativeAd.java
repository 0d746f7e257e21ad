/*
 * Wraps a loaded Tanx feed ad as a self-rendered native ad, so the mediation layer can read its
 * creative fields, show its video and get its events. The constructor copies the title, text,
 * images, sizes and video info into the base class and, for video types, creates the SDK's video
 * player. The host must call getCustomAdContainer before prepare, because prepare binds the ad
 * into that container and returns early without it. getAdMediaView builds the video view once. The
 * SDK's video and interaction callbacks are turned into the base class's notify calls, and destroy
 * releases the player and the feed ad.
 */
package com.anythink.network.tanx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TanxATNativeAd extends CustomNativeAd {


    static final String TAG = TanxATNativeAd.class.getSimpleName();

    ITanxFeedAd feedAd;
    Context appContext;
    ITanxFeedVideoPlayer videoPlayer; //for feed video ad
    View mediaView;
    TanxAdView adContainer;
    ITanxFeedInteractionListener interactionListener;

    /**
     * Null means the host has not chosen a mute state; only setVideoMute assigns it.
     */
    Boolean videoMuted = null;

    public TanxATNativeAd(Context context, ITanxFeedAd feedAd, Map<String, Object> networkInfoMap) {
        appContext = context.getApplicationContext();
        this.feedAd = feedAd;

        setNetworkInfoMap(networkInfoMap);

        fillCreativeData();

    }

    /**
     * Runs from the constructor, so every field here is set before the host reads the ad; a
     * missing number leaves its setter uncalled rather than failing the load.
     */
    private void fillCreativeData() {
        CreativeItem creativeItem = feedAd.getBidInfo().getCreativeItem();
        setTitle(creativeItem.getTitle());
        setDescriptionText(creativeItem.getDescription());
        setCallToActionText(creativeItem.getActionText());

        setIconImageUrl(creativeItem.getImgSm());

        setMainImageUrl(creativeItem.getImageUrl());
        // Integer.parseInt throws on null, empty or non-numeric text, for example "640px", and the
        // catch then leaves the width unset; "640" gives 640.
        try {
            setMainImageWidth(Integer.parseInt(creativeItem.getImageWidth()));
        } catch (Throwable e) {

        }

        try {
            setMainImageHeight(Integer.parseInt(creativeItem.getImageHeight()));
        } catch (Throwable e) {

        }

        setAdChoiceIconUrl(creativeItem.getAdvLogo());
        setAdFrom(creativeItem.getAdvName());

        // mAdSourceType "1" is the value getAdMediaView checks before it builds a video view, so
        // only types 11 and 13 can have a media view.
        switch (feedAd.getAdType()) {
            case 10:
            case 12:
                mAdSourceType = "2";
                break;
            case 11:
            case 13:
                //视频
                mAdSourceType = "1";
                videoPlayer = feedAd.getITanxVideoView(appContext);
                if (videoPlayer != null) {
                    // When reached from the constructor, videoMuted is still null, so only a
                    // global mute of true mutes the player here; a later setVideoMute(true) mutes
                    // it directly.
                    if(videoMuted != null && videoMuted){
                        videoPlayer.mute();
                    }else {
                        //if not muted by user, use ATSDKGlobalSetting.
                        if(ATSDKGlobalSetting.isGlobalMute != null && ATSDKGlobalSetting.isGlobalMute){
                            videoPlayer.mute();
                        }
                    }
                }

                setVideoInfo(creativeItem);
                break;
            default:
                mAdSourceType = "0";
                break;
        }

    }

    /**
     * Each dimension is parsed in its own try, so a bad duration does not stop the width and
     * height from being set; empty strings are skipped without parsing.
     */
    private void setVideoInfo(CreativeItem creativeItem) {
        try {
            String videoDuration = creativeItem.getVideoDuration();
            // The value is read as milliseconds, so "15000" becomes 15.0 seconds.
            if(!TextUtils.isEmpty(videoDuration)) {
                //millisecond to second
                setVideoDuration(Double.parseDouble(videoDuration) / 1000.0);
            }
        } catch (Throwable e) {
        }

        try {
            String videoWidth = creativeItem.getVideoWidth();
            if(!TextUtils.isEmpty(videoWidth)) {
                setVideoWidth(Integer.parseInt(videoWidth));
            }
        } catch (Throwable e) {

        }

        try {
            String videoHeight = creativeItem.getVideoHeight();
            if(!TextUtils.isEmpty(videoHeight)) {
                setVideoHeight(Integer.parseInt(videoHeight));
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Creates a new TanxAdView on each call and replaces the stored one, so prepare binds
     * whichever container was returned most recently.
     */
    @Override
    public ViewGroup getCustomAdContainer() {
        adContainer = new TanxAdView(appContext);
        return adContainer;
    }

    @Override
    public View getAdMediaView(Object... args) {
        // Built at most once; for non-video ads, or when the SDK returned no player, this returns
        // null on every call.
        if (mediaView == null && videoPlayer != null && TextUtils.equals(mAdSourceType, "1")) {
            mediaView = videoPlayer.getVideoAdView(new ITanxFeedVideoAdListener() {
                @Override
                public void onVideoLoad(ITanxFeedAd ad) {

                }

                @Override
                public void onVideoAdStartPlay(ITanxFeedAd ad) {
                    // Playback start, end and both error callbacks are passed on; load, pause,
                    // progress and the icon hooks do nothing, and the null icons leave the SDK's
                    // defaults in place.
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoAdPaused(ITanxFeedAd ad) {

                }

                @Override
                public void onVideoComplete() {
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoError(TanxPlayerError tanxPlayerError) {
                    notifyAdVideoVideoPlayFail(String.valueOf(tanxPlayerError.getCode()), tanxPlayerError.getMessage());
                }

                @Override
                public void onError(TanxError tanxError) {
                    notifyAdVideoVideoPlayFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
                }

                @Override
                public void onProgressUpdate(long currentPosition, long duration) {

                }

                @Override
                public View onCustomLoadingIcon() {
                    return null;
                }

                @Override
                public View onCustomPlayIcon() {
                    return null;
                }
            });
        }

        return mediaView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Without a container from getCustomAdContainer there is nothing to bind into, so no
        // impression or click events will be reported.
        if (feedAd == null || adContainer == null) {
            return;
        }

        if (!(view instanceof ViewGroup)) {
            return;
        }

        List<View> clickViewList = nativePrepareInfo.getClickViewList();
        // When the host gives no click views, every leaf view under the ad view except the media
        // view becomes clickable.
        if (clickViewList == null || clickViewList.isEmpty()) {
            clickViewList = new ArrayList<>();
            collectClickViews(clickViewList, view);
        }

        View closeView = nativePrepareInfo.getCloseView();

        // Held in a field so destroy can drop it; both dislike and close are reported to the host
        // as a dislike click.
        interactionListener = new ITanxFeedInteractionListener() {
            @Override
            public void onAdDislike() {
                notifyAdDislikeClick();
            }

            @Override
            public void onAdShow(ITanxFeedAd feedAd) {
                notifyAdImpression();
            }

            @Override
            public void onExposureCommitSuccess(ITanxFeedAd feedAd) {

            }

            @Override
            public void onAdClicked(TanxAdView adView, ITanxFeedAd feedAd) {
                notifyAdClicked();
            }

            @Override
            public void onClickCommitSuccess(ITanxFeedAd feedAd) {

            }

            @Override
            public void onAdClose() {
                notifyAdDislikeClick();
            }
        };
        // The container is taken out of its parent while the ad is bound and put back afterwards,
        // at the position it had.
        ViewParent viewParent = adContainer.getParent();
        // Stays -1 when the container has no parent, and in that case it is neither removed nor
        // re-added.
        int index = -1;
        if(viewParent != null) {
            index = ((ViewGroup)viewParent).indexOfChild(adContainer);
            ((ViewGroup)viewParent).removeView(adContainer);
        }

        // Binds the container together with the click views, the close view and the listener; the
        // impression and click callbacks above only start arriving after this call.
        feedAd.bindFeedAdView(adContainer, clickViewList, closeView, interactionListener);

        if(viewParent != null) {
            ((ViewGroup)viewParent).addView(adContainer, index);
        }
    }

    /**
     * Walks the tree depth-first and adds only non-ViewGroup leaves. The media view and its whole
     * subtree are skipped, so a FrameLayout holding a TextView and the media view yields just the
     * TextView.
     */
    private void collectClickViews(List<View> clickViews, View view) {
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectClickViews(clickViews, viewGroup.getChildAt(i));
            }
        } else if (view != mediaView) {
            clickViews.add(view);
        }
    }

    @Override
    public void resumeVideo() {
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    @Override
    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Passing false only records the value; no unmute call is made, so a player that is already
     * muted stays muted.
     */
    @Override
    public void setVideoMute(boolean mute) {
        videoMuted = mute;
        if (videoPlayer != null) {
            if(videoMuted){
                videoPlayer.mute();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The feed ad is destroyed only when a media view was built, so image-only ads skip this
        // call.
        if (feedAd != null && mediaView != null) {
            //feed video ad
            feedAd.destroy();
        }

        if (videoPlayer != null) {
            videoPlayer.destroy();
        }

        interactionListener = null;
    }
}
