/*
 * Stands in for the mediation SDK in Robolectric tests of one ad adapter at a time. load creates
 * the adapter by reflection, wires this object as its listener, starts a normal or bidding request
 * and runs the main looper until a load, error or bid result arrives. showTapClose then shows the
 * ad according to its format and taps the views tagged "ad" and "close". Every callback appends
 * its name, with error or price details, to one events list, which both methods return.
 */
package com.anythink.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListenerExt;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListenerExt;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the mediation SDK's part for one adapter under Robolectric: creates it by class name, sets
 * the host's listeners, loads or bids, shows the ad, taps the placeholder and its close control,
 * and records every callback that comes back.
 */
public class AdHost implements ATCustomLoadListenerExt, ATBiddingListenerExt, CustomSplashEventListener,
        CustomInterstitialEventListener, CustomRewardedVideoEventListener, CustomBannerEventListener,
        CustomNativeEventListener {

    /**
     * Never cleared, so the list returned by showTapClose still begins with the events from load.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * setup drives the activity through creation to the resumed state, so adapters can show into a
     * live window.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FrameLayout container = new FrameLayout(activity);
    public ATBaseAdAdapter adapter;
    /**
     * Set only by onC2SBiddingResultWithCache; a failed bid leaves it as it was.
     */
    public ATBiddingResult bid;
    public boolean loaded;
    /**
     * Filled by the cache-load or bid callbacks. The native branch of showTapClose reads ads[0],
     * so load must have succeeded first.
     */
    private BaseAd[] ads;
    /**
     * Set by the callbacks that end a load or bid, and polled by waitFor in load.
     */
    private boolean done;
    private final boolean print;

    public AdHost(boolean print) {
        this.print = print;
        // Putting the container in the window lets tap find ad views by tag from the decor view.
        activity.setContentView(container);
    }

    public static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments go in key/value pairs: extras("a", 1, "b", "x") gives {a=1, b=x}. An odd count
        // throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Creates the adapter by class name as the SDK does, sets the listeners, loads (or bids) and
     * waits for the load or bid result.
     */
    public List<String> load(String className, boolean bidding, Object... serverExtras) throws Exception {
        // The adapter class needs an accessible no-argument constructor.
        adapter = (ATBaseAdAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
        // Native adapters get no impression listener here; showNative sets it on the ad object
        // instead. The splash timeout is 5000 ms.
        if (adapter instanceof CustomSplashAdapter a) {
            a.mImpressionListener = this;
            a.mFetchAdTimeout = 5000;
        } else if (adapter instanceof CustomInterstitialAdapter a) {
            a.mImpressListener = this;
        } else if (adapter instanceof CustomRewardVideoAdapter a) {
            a.mImpressionListener = this;
        } else if (adapter instanceof CustomBannerAdapter a) {
            a.mImpressionEventListener = this;
        }
        // Reset before the request so a previous run's done does not end this wait at once.
        done = false;
        if (bidding) {
            adapter.mBiddingListener = this;
            adapter.startBiddingRequest(activity, extras(serverExtras), new HashMap<>(), this);
        } else {
            adapter.mLoadListener = this;
            adapter.loadCustomNetworkAd(activity, extras(serverExtras), new HashMap<>());
        }
        // waitFor gives up silently after about 2 seconds, so a hung load returns with loaded
        // still false and no result event.
        waitFor(() -> done);
        return events;
    }

    /**
     * Shows the loaded ad (in the container, or over the activity), taps the placeholder, then its
     * close control.
     */
    public List<String> showTapClose() throws InterruptedException {
        if (adapter instanceof CustomSplashAdapter a) {
            a.show(activity, container);
        } else if (adapter instanceof CustomInterstitialAdapter a) {
            a.show(activity);
        } else if (adapter instanceof CustomRewardVideoAdapter a) {
            a.show(activity);
        } else if (adapter instanceof CustomBannerAdapter a) {
            // A banner is only attached to the container; the adapter reports its own show
            // callback, if any.
            container.addView(a.getBannerView());
        } else {
            // Any other adapter is treated as native. This needs a successful load, and ads[0]
            // must be a CustomNativeAd, or a cast exception follows.
            showNative((CustomNativeAd) ads[0]);
        }
        // The ad is tapped before the close control, so click callbacks come before close
        // callbacks in events.
        tap("ad");
        tap("close");
        return events;
    }

    private void showNative(CustomNativeAd ad) {
        // Set before prepare, so impression and click callbacks that prepare triggers are
        // recorded.
        ad.mEventListener = this;
        // The host's own rendering: a title, the network's media view if it has one.
        FrameLayout adView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        adView.addView(title);
        View media = ad.getAdMediaView();
        if (media != null) {
            adView.addView(media);
        }
        // When the network supplies its own container, the host's view goes inside it and that
        // container goes on screen.
        ViewGroup custom = ad.getCustomAdContainer();
        if (custom != null) {
            custom.addView(adView);
            container.addView(custom);
        } else {
            container.addView(adView);
        }
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setTitleView(title);
        // Only the title view is registered as a clickable part.
        ad.prepare(adView, info);
    }

    private void tap(String tag) throws InterruptedException {
        // Adapters must tag their clickable views "ad" and "close" for these taps to reach them.
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (view == null) {
            // A missing view is recorded as an event instead of failing, so tests can assert on
            // it.
            on("(no " + tag + " on screen)");
            return;
        }
        view.performClick();
        // Runs the work the click posted to the main looper, so its callbacks land in events
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most about 2 seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 10 ms sleep each, plus the looper work, make the roughly 2-second
        // limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private void on(String event) {
        events.add(event);
        if (print) {
            System.out.println("    " + event);
        }
    }

    @Override
    public void onAdCacheLoaded(BaseAd... baseAds) {
        ads = baseAds;
        // Only a cache load ends the wait; onAdDataLoadedWithAds just records its name.
        loaded = done = true;
        on("onAdCacheLoaded");
    }

    @Override
    public void onAdDataLoadedWithAds(BaseAd... baseAds) {
        on("onAdDataLoadedWithAds");
    }

    @Override
    public void onAdLoadError(String errorCode, String errorMsg) {
        done = true;
        on("onAdLoadError(" + errorCode + ", " + errorMsg + ")");
    }

    @Override
    public void onC2SBidResult(ATBiddingResult result) {
        // A bid failure ends the wait but leaves loaded false and bid unchanged.
        done = true;
        on("onC2SBidResult(" + result.errorMsg + ")");
    }

    @Override
    public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd) {
        bid = result;
        ads = new BaseAd[]{baseAd};
        loaded = done = true;
        on("onC2SBiddingResultWithCache(" + result.price + " " + result.currency + ")");
    }

    @Override
    public void onC2SBiddingResultWithData(ATBiddingResult result, BaseAd baseAd) {
        on("onC2SBiddingResultWithData(" + result.price + " " + result.currency + ")");
    }

    /**
     * This and every callback after it only record their name, with error details where given;
     * none of them ends a wait.
     */
    @Override
    public void onSplashAdShow() {
        on("onSplashAdShow");
    }

    @Override
    public void onSplashAdClicked() {
        on("onSplashAdClicked");
    }

    @Override
    public void onSplashAdDismiss() {
        on("onSplashAdDismiss");
    }

    @Override
    public void onSplashAdShowFail(AdError adError) {
        on("onSplashAdShowFail(" + adError.getFullErrorInfo() + ")");
    }

    @Override
    public void onInterstitialAdShow() {
        on("onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdVideoStart() {
        on("onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdClicked() {
        on("onInterstitialAdClicked");
    }

    @Override
    public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
        on("onInterstitialAdVideoError(" + errorCode + ", " + errorMsg + ")");
    }

    @Override
    public void onInterstitialAdClose() {
        on("onInterstitialAdClose");
    }

    @Override
    public void onInterstitialAdVideoEnd() {
        on("onInterstitialAdVideoEnd");
    }

    @Override
    public void onRewardedVideoAdPlayStart() {
        on("onRewardedVideoAdPlayStart");
    }

    @Override
    public void onRewardedVideoAdPlayClicked() {
        on("onRewardedVideoAdPlayClicked");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
        on("onRewardedVideoAdPlayFailed(" + errorCode + ", " + errorMsg + ")");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        on("onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdPlayEnd() {
        on("onRewardedVideoAdPlayEnd");
    }

    @Override
    public void onReward() {
        on("onReward");
    }

    @Override
    public void onRewardFailed() {
        on("onRewardFailed");
    }

    @Override
    public void onBannerAdShow() {
        on("onBannerAdShow");
    }

    @Override
    public void onBannerAdClicked() {
        on("onBannerAdClicked");
    }

    @Override
    public void onBannerAdClose() {
        on("onBannerAdClose");
    }

    @Override
    public void onAdImpressed() {
        on("onAdImpressed");
    }

    @Override
    public void onAdClicked() {
        on("onAdClicked");
    }

    @Override
    public void onAdDislikeButtonClick() {
        on("onAdDislikeButtonClick");
    }
}
