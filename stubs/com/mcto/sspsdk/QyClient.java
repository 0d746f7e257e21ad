// Stand-in for the iQiyi ad SDK (not rebuilt): each load is answered on the main thread with one placeholder ad, no network.
package com.mcto.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QyClient {

    /**
     * In this stub each load posts one placeholder ad to the main thread and onError is never
     * called, whereas the SDK requests ads over the network and reports failures through onError.
     */
    public IQYNative createAdNative(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        return new IQYNative() {
            @Override
            public void loadBannerAd(QyAdSlot adSlot, BannerAdListener listener) {
                main.post(() -> listener.onBannerAdLoad(new Ad(context)));
            }

            @Override
            public void loadFullScreenAd(QyAdSlot adSlot, FullScreenAdListener listener) {
                main.post(() -> listener.onFullScreenAdLoad(new Ad(context)));
            }

            @Override
            public void loadNativeAd(QyAdSlot adSlot, QYNativeAdListener listener) {
                main.post(() -> listener.onNativeAdLoad(Collections.singletonList(new Ad(context))));
            }
        };
    }

    /**
     * One placeholder ad of any kind, bid at 120 RMB cents: its view is a green panel with the
     * word "Ad" and a "Close" control; being shown, tapped or closed is reported to the listener
     * that was set.
     */
    private static final class Ad implements IQyBanner, IQyFullScreenAd, IQyNativeAd {
        private static int impressions;
        private final Map<String, String> extra = new HashMap<>();
        private final Context context;
        private Object listener;
        private FrameLayout view;
        private boolean shown;

        Ad(Context context) {
            this.context = context;
            // Fixed in this stub: the price is a constant and the id comes from a local counter,
            // whereas the SDK's extras come with the served ad.
            extra.put("price", "120");
            extra.put("impressionId", "qy-impression-" + (++impressions));
        }

        @Override
        public Map<String, String> getAdExtra() {
            return extra;
        }

        @Override
        public View getBannerView() {
            return placeholder(context);
        }

        @Override
        public View getAdView() {
            return placeholder(context);
        }

        @Override
        public String getRenderType() {
            return "image";
        }

        @Override
        public void setBannerInteractionListener(IAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showAd(Activity activity) {
            activity.addContentView(placeholder(activity), new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public String getTitle() {
            return "Placeholder ad";
        }

        @Override
        public QyImage getIcon() {
            return null;
        }

        @Override
        public String getName() {
            return "iQiyi";
        }

        @Override
        public int getClickThroughType() {
            return 0;
        }

        /**
         * Ignored in this stub, so no download event ever reaches the listener.
         */
        @Override
        public void setDownloadListener(IQyAppDownloadListener l) {
        }

        @Override
        public int getTemplateType() {
            return 0;
        }

        /**
         * Ignored in this stub, so no video event ever reaches the listener.
         */
        @Override
        public void setAppVideoAdListener(IQyVideoAdListener l) {
        }

        @Override
        public QyImage getCoverImage() {
            return null;
        }

        @Override
        public String getButtonText() {
            return "Open";
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public IQyAppComplianceInfo getAppComplianceInfo() {
            return null;
        }

        @Override
        public void render() {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               List<View> directDownloadViews, View closeView, IQyNativeAdInteractionListener l) {
            listener = l;
            for (View v : clickViews) {
                v.setOnClickListener(x -> clicked());
            }
            for (View v : creativeViews) {
                v.setOnClickListener(x -> l.onAdButtonClick(x, this));
            }
            for (View v : directDownloadViews) {
                v.setOnClickListener(x -> l.onAdButtonClick(x, this));
            }
            if (closeView != null) {
                closeView.setOnClickListener(x -> closed());
            }
            showWhenAttached(container);
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void destroy() {
            listener = null;
        }

        private View placeholder(Context context) {
            if (view != null) {
                return view;
            }
            view = new FrameLayout(context);
            view.setTag("ad");
            view.setBackgroundColor(0xFF2E7D32);
            view.setMinimumHeight(200);
            view.addView(label(context, "Ad", Color.TRANSPARENT), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            TextView close = label(context, "Close", 0xFF263238);
            close.setTag("close");
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            view.setOnClickListener(x -> clicked());
            close.setOnClickListener(x -> closed());
            showWhenAttached(view);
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

        private void showWhenAttached(View v) {
            if (v.isAttachedToWindow()) {
                shown();
            }
            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void shown() {
            if (shown || listener == null) {
                return;
            }
            shown = true;
            if (listener instanceof IAdInteractionListener l) {
                l.onAdShow();
            } else if (listener instanceof AdInteractionListener l) {
                l.onAdShow();
            } else if (listener instanceof IQyNativeAdInteractionListener l) {
                l.onAdShow(this);
            }
        }

        private void clicked() {
            if (listener instanceof IAdInteractionListener l) {
                l.onAdClick();
            } else if (listener instanceof AdInteractionListener l) {
                l.onAdClick();
            } else if (listener instanceof IQyNativeAdInteractionListener l) {
                l.onAdClicked(view, this);
            }
        }

        private void closed() {
            if (view != null && view.getParent() instanceof ViewGroup parent) {
                parent.removeView(view);
            }
            if (listener instanceof IAdInteractionListener l) {
                l.onAdClose();
            } else if (listener instanceof AdInteractionListener l) {
                l.onVideoComplete();
                l.onAdClose();
            } else if (listener instanceof IQyNativeAdInteractionListener l) {
                l.onAdClose(this);
            }
        }
    }
}
