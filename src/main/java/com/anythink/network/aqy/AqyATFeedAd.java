/*
 * Wraps one IQyNativeAd as a CustomNativeAd. The constructor copies the SDK ad's title, icon,
 * source name, cover image, button text, duration and compliance info into the base-class fields.
 * It also maps the click-through and template codes to an interaction type and mAdSourceType. It
 * attaches download and video listeners that forward SDK events to mDownloadListener and to the
 * base class's notify methods. prepare then renders the ad and binds the host view for clicks,
 * impressions and close, and getAdMediaView hands out the SDK's own view. clear strips click
 * handling from leaf views, and destroy releases the SDK ad, after which nothing further is
 * registered with it.
 */
package com.anythink.network.aqy;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQyAppComplianceInfo;
import com.mcto.sspsdk.IQyAppDownloadListener;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.QyImage;

import java.util.ArrayList;
import java.util.List;

public class AqyATFeedAd extends CustomNativeAd {

    private final String tag = "AqyATFeedAd";
    /**
     * The SDK ad this wrapper forwards to. It is null when the constructor got null or after
     * destroy; collectClickViews requires it to be non-null.
     */
    private IQyNativeAd nativeAd;
    /**
     * Caches nativeAd.getAdView(). getAdMediaView fetches it while it is still null, and the
     * cached value is kept even after destroy.
     */
    private View adView;
    /**
     * Last playback position reported by onProgressUpdate, in the SDK's units. It stays 0 until
     * the first progress callback, and getVideoProgress returns it.
     */
    double videoProgress;
    /**
     * Shared by every download listener this object attaches. The first onDownloadActive flips it
     * to true and sends onDownloadStart; every later one sends onDownloadUpdate. Nothing shown
     * resets it.
     */
    boolean downloadStarted = false;

    public AqyATFeedAd(IQyNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null) {
            // All mapping runs inside one try, so a throw from any SDK getter stops the rest.
            // Fields set before the throw stay set, and later ones keep their base-class defaults.
            try {
                setTitle(nativeAd.getTitle());    // 获取标题
                QyImage qyImage = nativeAd.getIcon();    // 获取图标
                if (qyImage != null) {
                    setIconImageUrl(qyImage.getHttpUrl());
                }
                setAdFrom(nativeAd.getName());    // 用来获取厂商名称
                setDescriptionText(nativeAd.getName());    // 设置描述文案
                // 点击类型映射为交互类型
                int clickThroughType = nativeAd.getClickThroughType();
                int interactionType = 0;    // 未知类型
                // Only click-through type 11 gets a download listener and interaction type 1. Type
                // 0 maps to 2, 14 maps to 3, and any other code leaves 0; for example a code of 7
                // logs "clickThroughType: 7" and sets interaction type 0.
                if (clickThroughType == 11) {
                    nativeAd.setDownloadListener(new IQyAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // 下载未开始
                        }

                        @Override
                        public void onDownloadActive(float current, String app) {
                            // 下载进度
                            if (!downloadStarted) {
                                // The flag is set before forwarding, so the listener sees one
                                // start. The total is a fixed 100 and the float progress is
                                // truncated to long, so 42.9 is reported as 42; the file name is
                                // always empty and the app name passes through.
                                downloadStarted = true;
                                // 开始下载
                                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(100, (long) current, "", app);
                                }
                            } else {
                                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(100, (long) current, "", app);
                                }
                            }
                        }

                        // Like every callback here, this forwards only when mDownloadListener is a
                        // CustomAdapterDownloadListener. A null or plain listener receives no
                        // download events.
                        @Override
                        public void onDownloadPaused(float current, String app) {
                            // 下载暂停
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(100, (long) current, "", app);
                            }
                        }

                        // The SDK callback carries only the app name, so failure and finish are
                        // forwarded with zero sizes and an empty file name.
                        @Override
                        public void onDownloadFailed(String app) {
                            // 下载失败
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(0, 0, "", app);
                            }
                        }

                        @Override
                        public void onDownloadFinished(String app) {
                            // 下载完成
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(0, "", app);
                            }
                        }

                        @Override
                        public void onInstalled(String app) {
                            // 安装完成
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onInstalled("", app);
                            }
                        }
                    });
                    interactionType = 1;
                } else if (clickThroughType == 0) {
                    interactionType = 2;
                } else if (clickThroughType == 14) {
                    interactionType = 3;
                }
                setNativeInteractionType(interactionType);
                Log.d(tag, "clickThroughType: " + clickThroughType);

                // Template types 1 and 3, the same ones isVideoAd treats as video, set
                // mAdSourceType to "1", and 0, 2, 4 and 5 set "2". Any other value leaves
                // mAdSourceType at whatever the base class already holds.
                int adPatternType = nativeAd.getTemplateType();
                Log.d(tag, "adPatternType: " + adPatternType);
                // 按模板类型设置素材类型
                if (adPatternType == 0) {
                    mAdSourceType = "2";
                } else if (adPatternType == 1) {
                    mAdSourceType = "1";
                } else if (adPatternType == 2) {
                    mAdSourceType = "2";
                } else if (adPatternType == 3) {
                    mAdSourceType = "1";
                } else if (adPatternType == 4) {
                    mAdSourceType = "2";
                } else if (adPatternType == 5) {
                    mAdSourceType = "2";
                }

                // The video listener is attached only for templates 1 and 3. Other ads never
                // report video start, progress, end or play failure.
                if (isVideoAd()) {
                    nativeAd.setAppVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(IQyNativeAd ad) {
                            // 视频开始播放回调
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onVideoLoad(IQyNativeAd ad) {
                            // 视频加载完成回调
                        }

                        @Override
                        public void onVideoAdPaused(IQyNativeAd ad) {
                            // 视频暂停回调
                        }

                        @Override
                        public void onVideoAdContinuePlay(IQyNativeAd ad) {
                            // 视频继续播放回调
                        }

                        @Override
                        public void onVideoAdComplete(IQyNativeAd ad) {
                            // 视频播放完成回调
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onProgressUpdate(IQyNativeAd ad, long duration, long currentPosition) {
                            // 视频进度播放回调，输出总时长和当前进度
                            if (getVideoDuration() == 0) {
                                // Fills the duration only while it is still 0, for example when
                                // getDuration() gave 0. A nonzero duration already stored is never
                                // replaced here.
                                setVideoDuration(duration);
                            }
                            videoProgress = currentPosition;
                            // The position is kept as a double for getVideoProgress but narrowed
                            // to int for the progress notification.
                            notifyAdVideoPlayProgress((int) currentPosition);
                        }

                        // Both SDK error codes are passed as decimal strings; extra 3 and reason
                        // 101 become "3" and "101".
                        @Override
                        public void onVideoError(IQyNativeAd ad, int extra, int reason) {
                            // 视频播放异常回调，extra和reason为错误码
                            notifyAdVideoVideoPlayFail(String.valueOf(extra), String.valueOf(reason));
                        }
                    });
                }

                // The image list holds only the cover image URL, or is empty when there is no
                // cover. In that case the main image URL is left unset.
                List<String> imageUrlList = new ArrayList<>();
                QyImage mainImage = nativeAd.getCoverImage();
                if (mainImage != null) {
                    String mainImageUrl = mainImage.getHttpUrl();
                    imageUrlList.add(mainImageUrl);
                    setMainImageUrl(mainImageUrl);
                }
                setImageUrlList(imageUrlList);
                setCallToActionText(nativeAd.getButtonText());
                setVideoDuration(nativeAd.getDuration());

                // App info is set only when the SDK supplies compliance info; otherwise the base
                // class keeps whatever it had.
                IQyAppComplianceInfo appComplianceInfo = nativeAd.getAppComplianceInfo();
                if (appComplianceInfo != null) {
                    setAdAppInfo(new AqyATDownloadAppInfo(appComplianceInfo));
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-runs the constructor's mapping against the current nativeAd and attaches fresh download
     * and video listeners. The shared downloadStarted flag is not reset, so a download that
     * already started keeps reporting updates rather than a new start. With a null nativeAd it
     * does nothing.
     */
    private void refreshAdInfo() {
        try {
            if (nativeAd != null) {
                setTitle(nativeAd.getTitle());    // 获取标题
                QyImage qyImage = nativeAd.getIcon();    // 获取图标
                if (qyImage != null) {
                    setIconImageUrl(qyImage.getHttpUrl());
                }
                setAdFrom(nativeAd.getName());    // 用来获取厂商名称
                setDescriptionText(nativeAd.getName());    // 设置描述文案
                // 点击类型映射为交互类型
                int clickThroughType = nativeAd.getClickThroughType();
                int interactionType = 0;    // 未知类型
                if (clickThroughType == 11) {
                    nativeAd.setDownloadListener(new IQyAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            // 下载未开始
                        }

                        @Override
                        public void onDownloadActive(float current, String app) {
                            // 下载进度
                            if (!downloadStarted) {
                                downloadStarted = true;
                                // 开始下载
                                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(100, (long) current, "", app);
                                }
                            } else {
                                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(100, (long) current, "", app);
                                }
                            }
                        }

                        @Override
                        public void onDownloadPaused(float current, String app) {
                            // 下载暂停
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(100, (long) current, "", app);
                            }
                        }

                        @Override
                        public void onDownloadFailed(String app) {
                            // 下载失败
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(0, 0, "", app);
                            }
                        }

                        @Override
                        public void onDownloadFinished(String app) {
                            // 下载完成
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(0, "", app);
                            }
                        }

                        @Override
                        public void onInstalled(String app) {
                            // 安装完成
                            if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                                ((CustomAdapterDownloadListener) mDownloadListener).onInstalled("", app);
                            }
                        }
                    });
                    interactionType = 1;
                } else if (clickThroughType == 0) {
                    interactionType = 2;
                } else if (clickThroughType == 14) {
                    interactionType = 3;
                }
                setNativeInteractionType(interactionType);
                Log.d(tag, "clickThroughType: " + clickThroughType);

                int adPatternType = nativeAd.getTemplateType();
                Log.d(tag, "adPatternType: " + adPatternType);
                // 按模板类型设置素材类型
                if (adPatternType == 0) {
                    mAdSourceType = "2";
                } else if (adPatternType == 1) {
                    mAdSourceType = "1";
                } else if (adPatternType == 2) {
                    mAdSourceType = "2";
                } else if (adPatternType == 3) {
                    mAdSourceType = "1";
                } else if (adPatternType == 4) {
                    mAdSourceType = "2";
                } else if (adPatternType == 5) {
                    mAdSourceType = "2";
                }

                if (isVideoAd()) {
                    nativeAd.setAppVideoAdListener(new IQyNativeAd.IQyVideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(IQyNativeAd ad) {
                            // 视频开始播放回调
                            notifyAdVideoStart();
                        }

                        @Override
                        public void onVideoLoad(IQyNativeAd ad) {
                            // 视频加载完成回调
                        }

                        @Override
                        public void onVideoAdPaused(IQyNativeAd ad) {
                            // 视频暂停回调
                        }

                        @Override
                        public void onVideoAdContinuePlay(IQyNativeAd ad) {
                            // 视频继续播放回调
                        }

                        @Override
                        public void onVideoAdComplete(IQyNativeAd ad) {
                            // 视频播放完成回调
                            notifyAdVideoEnd();
                        }

                        @Override
                        public void onProgressUpdate(IQyNativeAd ad, long duration, long currentPosition) {
                            // 视频进度播放回调，输出总时长和当前进度
                            if (getVideoDuration() == 0) {
                                setVideoDuration(duration);
                            }
                            videoProgress = currentPosition;
                            notifyAdVideoPlayProgress((int) currentPosition);
                        }

                        @Override
                        public void onVideoError(IQyNativeAd ad, int extra, int reason) {
                            // 视频播放异常回调，extra和reason为错误码
                            notifyAdVideoVideoPlayFail(String.valueOf(extra), String.valueOf(reason));
                        }
                    });
                }

                List<String> imageUrlList = new ArrayList<>();
                QyImage mainImage = nativeAd.getCoverImage();
                if (mainImage != null) {
                    String mainImageUrl = mainImage.getHttpUrl();
                    imageUrlList.add(mainImageUrl);
                    setMainImageUrl(mainImageUrl);
                }
                setImageUrlList(imageUrlList);
                setCallToActionText(nativeAd.getButtonText());
                setVideoDuration(nativeAd.getDuration());

                IQyAppComplianceInfo appComplianceInfo = nativeAd.getAppComplianceInfo();
                if (appComplianceInfo != null) {
                    setAdAppInfo(new AqyATDownloadAppInfo(appComplianceInfo));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for template types 1 and 3 of a live ad; after destroy it returns false.
     */
    private boolean isVideoAd() {
        if (nativeAd != null) {
            if (nativeAd.getTemplateType() == 1 || nativeAd.getTemplateType() == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public double getVideoProgress() {
        return videoProgress;
    }

    /**
     * Walks the tree depth-first and adds leaf views only, skipping the SDK's ad view and never
     * descending into it. For example, a FrameLayout holding a TextView and a LinearLayout with an
     * ImageView yields [TextView, ImageView]. A lone leaf passed in is added itself.
     */
    private void collectClickViews(List<View> clickViews, View v) {
        if (v instanceof ViewGroup && v != nativeAd.getAdView()) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectClickViews(clickViews, vg.getChildAt(i));
            }
        } else {
            if (v != nativeAd.getAdView()) {
                clickViews.add(v);
            }
        }
    }

    /**
     * Creative and direct-download views come only from an ATNativePrepareExInfo; a plain
     * ATNativePrepareInfo leads to empty lists for both. A null list inside the ex info is treated
     * the same as an empty one.
     */
    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        try {
            List<View> creativeViews = new ArrayList<>();
            List<View> directViews = new ArrayList<>();
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> creativeClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
                if (creativeClickViewList != null) {
                    creativeViews.addAll(creativeClickViewList);
                }

                List<View> directDownloadViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getDirectDownloadViewList();
                if (directDownloadViewList != null) {
                    directViews.addAll(directDownloadViewList);
                }
            }
            // 未提供点击View列表时，手动收集可以点击的View
            List<View> clickViews = nativePrepareInfo.getClickViewList();
            // A non-null but empty list counts as missing too. Only the collected leaves become
            // clickable, not the ViewGroups around them.
            if (clickViews == null || clickViews.isEmpty()) {
                clickViews = new ArrayList<>();
                collectClickViews(clickViews, view);
            }
            if (nativeAd != null) {
                // render() runs on every prepare before registration. view must be a ViewGroup;
                // otherwise the cast throws, the catch below swallows it, and nothing is
                // registered.
                nativeAd.render();
                // Both the creative click and the button click report the same notifyAdClicked, so
                // the base class cannot tell them apart. The SDK's close is reported as a dislike
                // click.
                nativeAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, directViews, nativePrepareInfo.getCloseView(), new IQyNativeAd.IQyNativeAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, IQyNativeAd ad) {
                        Log.i(tag, "onAdClicked()");
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdButtonClick(View view, IQyNativeAd ad) {
                        Log.i(tag, "onAdButtonClick()");
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow(IQyNativeAd ad) {
                        Log.i(tag, "onAdExposure()");
                        notifyAdImpression();
                    }

                    @Override
                    public void onAdClose(IQyNativeAd ad) {
                        Log.i(tag, "onAdClosed()");
                        notifyAdDislikeClick();
                    }
                });
                // The download Activity is set only when the host view's context is itself an
                // Activity. A view built with any other context leaves it unset.
                if (view.getContext() instanceof Activity) {
                    nativeAd.setActivityForDownloadApp((Activity) view.getContext());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores args and returns the SDK's own ad view. It keeps fetching until it gets a non-null
     * view, then reuses that view.
     */
    @Override
    public View getAdMediaView(Object... args) {
        if (nativeAd != null && adView == null) {
            adView = nativeAd.getAdView();
        }
        return adView;
    }

    /**
     * Only clears click handling on leaf views of the host; nothing here calls into the SDK.
     */
    @Override
    public void clear(View view) {
        clearClickListeners(view);
    }

    /**
     * Recurses into ViewGroups and changes only leaves: each leaf gets a null click listener and
     * clickable=false, while the groups keep theirs. A null view is ignored.
     */
    private void clearClickListeners(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    /**
     * Releases the SDK ad once and nulls the reference, so a second call does nothing. Later
     * prepare, isVideoAd and getAdMediaView calls then skip the SDK.
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
