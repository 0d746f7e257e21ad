// Stand-in for the Tanx ad SDK (not rebuilt): init reports success; a loader answers each request with one placeholder ad, no network.
package com.alimm.tanx.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.request.TanxAdSlot;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TanxSdk {
    private static final String TAG = "TanxSdk";
    private static final TanxSdk MANAGER = new TanxSdk();

    /**
     * 2 once init has run.
     */
    public static AtomicInteger mIsInit = new AtomicInteger(0);

    public static void init(Application application, TanxConfig config, TanxInitListener listener) {
        // Unlike the SDK, this stub ignores the application and config and calls succ() at once on
        // the calling thread; error() is never called.
        mIsInit.set(2);
        listener.succ();
    }

    public static TanxSdk getSDKManager() {
        return MANAGER;
    }

    public ITanxAdLoader createAdLoader(Context context) {
        return new Loader();
    }

    /**
     * Answers on the main thread with one ad of the kind asked for.
     */
    private static final class Loader implements ITanxAdLoader {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void request(TanxAdSlot adSlot, ITanxRequestListener<ITanxFeedAd> listener) {
            // The slot is ignored here. Every request gets exactly one ad and never an error or a
            // timeout, whereas the SDK's loader follows the slot's pid and count.
            main.post(() -> listener.onSuccess(Collections.singletonList(new Ad(10))));
        }

        @Override
        public void loadFeedAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxFeedExpressAd> listener) {
            main.post(() -> listener.onLoaded(Collections.singletonList(new Ad(0))));
        }

        @Override
        public void loadTableScreenAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxTableScreenExpressAd> listener) {
            main.post(() -> listener.onLoaded(Collections.singletonList(new Ad(0))));
        }

        @Override
        public void loadRewardAd(TanxAdSlot adSlot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
            // Type 31: the data is reported loaded first, then the video as cached.
            Ad ad = new Ad(31);
            main.post(() -> {
                listener.onLoaded(Collections.singletonList(ad));
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadSplashAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxSplashExpressAd> listener, long timeout) {
            // The timeout is ignored and onTimeOut is never called. In the SDK, onTimeOut is
            // reported when no ad arrives in time.
            main.post(() -> listener.onLoaded(Collections.singletonList(new Ad(0))));
        }

        @Override
        public void biddingResult(List<ITanxAd> ads, OnBiddingListener<ITanxAd> listener) {
            for (ITanxAd ad : ads) {
                Log.i(TAG, "bidding result of " + ad.getRequestId() + ": " + ad.getBiddingInfo());
            }
            listener.onResult(ads);
        }
    }

    /**
     * One placeholder ad of any kind: its view is an orange panel with the word "Ad" and a
     * "Close" control; being shown, tapped or closed is reported to the listener that was set.
     */
    private static final class Ad implements ITanxFeedAd, ITanxFeedExpressAd, ITanxTableScreenExpressAd,
            ITanxRewardExpressAd, ITanxSplashExpressAd, ITanxRewardVideoAd {
        private static int requests;
        private final int adType;
        private final String requestId = "tanx-request-" + (++requests);
        private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        private Object listener;
        private TanxAdView view;
        private TanxAdView container;
        private boolean shown;

        Ad(int adType) {
            this.adType = adType;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }

        @Override
        public TanxBiddingInfo getBiddingInfo() {
            return biddingInfo;
        }

        @Override
        public void setBiddingResult(TanxBiddingInfo biddingInfo) {
            this.biddingInfo = biddingInfo;
        }

        @Override
        public BidInfo getBidInfo() {
            return new BidInfo();
        }

        @Override
        public int getAdType() {
            return adType;
        }

        @Override
        public ITanxFeedVideoPlayer getITanxVideoView(Context context) {
            return null;
        }

        @Override
        public void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener l) {
            listener = l;
            container = adView;
            adView.addView(placeholder(adView.getContext()));
            for (View v : clickViews) {
                v.setOnClickListener(x -> clicked());
            }
            if (closeView != null) {
                closeView.setOnClickListener(x -> closed());
            }
        }

        @Override
        public void setOnFeedAdListener(OnFeedAdListener l) {
            listener = l;
        }

        @Override
        public void setOnTableScreenAdListener(OnTableScreenAdListener l) {
            listener = l;
        }

        @Override
        public void setOnRewardAdListener(OnRewardAdListener l) {
            listener = l;
        }

        @Override
        public void setOnSplashAdListener(OnSplashAdListener l) {
            listener = l;
        }

        @Override
        public View getAdView(Activity activity) {
            return placeholder(activity);
        }

        @Override
        public void showAd(Activity activity, TableScreenParam param, boolean b) {
            activity.addContentView(placeholder(activity), new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void showAd(Activity activity, VideoParam videoParam) {
            activity.addContentView(placeholder(activity), new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void destroy() {
            listener = null;
        }

        private TanxAdView placeholder(Context context) {
            if (view != null) {
                return view;
            }
            view = new TanxAdView(context);
            view.setTag("ad");
            view.setBackgroundColor(0xFFE65100);
            view.setMinimumHeight(200);
            view.addView(label(context, "Ad", Color.TRANSPARENT), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            TextView close = label(context, "Close", 0xFF263238);
            close.setTag("close");
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            view.setOnClickListener(x -> clicked());
            close.setOnClickListener(x -> closed());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            return view;
        }

        private static TextView label(Context context, String word, int background) {
            TextView text = new TextView(context);
            text.setText(word);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(background);
            text.setPadding(24, 12, 24, 12);
            return text;
        }

        private void shown() {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            if (listener instanceof ITanxFeedInteractionListener l) {
                l.onAdShow(this);
            } else if (listener instanceof OnFeedAdListener l) {
                l.onAdShow(this);
            } else if (listener instanceof OnTableScreenAdListener l) {
                l.onAdShow(this);
            } else if (listener instanceof OnRewardAdListener l) {
                l.onAdShow(this);
            } else if (listener instanceof OnSplashAdListener l) {
                l.onAdShow();
            }
        }

        private void clicked() {
            if (listener instanceof ITanxFeedInteractionListener l) {
                l.onAdClicked(container, this);
            } else if (listener instanceof OnFeedAdListener l) {
                l.onClick(this);
            } else if (listener instanceof OnTableScreenAdListener l) {
                l.onAdClicked(view, this);
            } else if (listener instanceof OnRewardAdListener l) {
                l.onAdClicked(view, this);
            } else if (listener instanceof OnSplashAdListener l) {
                l.onAdClicked();
            }
        }

        private void closed() {
            if (view != null && view.getParent() instanceof ViewGroup parent) {
                parent.removeView(view);
            }
            if (listener instanceof ITanxFeedInteractionListener l) {
                l.onAdClose();
            } else if (listener instanceof OnFeedAdListener l) {
                l.onAdClose(this);
            } else if (listener instanceof OnTableScreenAdListener l) {
                l.onAdClose();
            } else if (listener instanceof OnRewardAdListener l) {
                // Closing the placeholder reward ad counts as a full view. It reports completion
                // and a valid reward before the close, although no video was played.
                l.onVideoComplete();
                l.onRewardArrived(true, 0, new HashMap<>());
                l.onAdClose();
            } else if (listener instanceof OnSplashAdListener l) {
                l.onAdClosed();
            }
        }
    }
}
