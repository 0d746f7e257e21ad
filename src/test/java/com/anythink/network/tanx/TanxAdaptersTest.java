/*
 * Tests the Tanx ad-network adapters through AdHost, which instantiates an adapter by class name
 * with key and value extras and records every listener callback as a string. play loads without
 * bidding and then shows, taps and closes, so each expected list is the full callback order for
 * splash, interstitial, rewarded video and native ads. A bidding load is checked by its price
 * callback alone. Failures are checked by their load error text, including a timeout that the test
 * fires itself on the adapter's own load listener.
 */
package com.anythink.network.tanx;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.anythink.network.AdHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class TanxAdaptersTest {

    private static final String PKG = "com.anythink.network.tanx.";

    /**
     * Extras alternate key and value. The false flag means a plain load, and the result holds the
     * events that showTapClose returns.
     */
    private static List<String> play(String adapter, Object... extras) throws Exception {
        AdHost host = new AdHost(false);
        host.load(PKG + adapter, false, extras);
        return host.showTapClose();
    }

    @Test
    public void fullScreenAdsLoadShowClickAndClose() throws Exception {
        assertEquals(Arrays.asList("onAdCacheLoaded", "onSplashAdShow", "onSplashAdClicked", "onSplashAdDismiss"),
                play("TanxATSplashAdapter", "pid", "p1", "app_id", "1", "app_key", "k"));
        assertEquals(Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdClose"),
                play("TanxATInterstitialAdapter", "pid", "p2", "app_id", "1", "app_key", "k"));
        // The rewarded adapter reports data loaded before the cache callback, and the reward comes
        // after play end but before close.
        assertEquals(Arrays.asList("onAdDataLoadedWithAds", "onAdCacheLoaded", "onRewardedVideoAdPlayStart",
                        "onRewardedVideoAdPlayClicked", "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"),
                play("TanxATRewardedVideoAdapter", "pid", "p3", "app_id", "1", "app_key", "k"));
    }

    @Test
    public void nativeAdsLoadShowClickAndClose() throws Exception {
        List<String> expected = Arrays.asList("onAdCacheLoaded", "onAdImpressed", "onAdClicked", "onAdDislikeButtonClick");
        // Here unit_type is passed as an Integer rather than a string. Kinds 2 and 1 must give
        // identical callbacks.
        assertEquals(expected, play("TanxATAdapter", "pid", "p4", "unit_type", 2, "app_id", "1", "app_key", "k"));
        assertEquals(expected, play("TanxATAdapter", "pid", "p5", "unit_type", 1, "app_id", "1", "app_key", "k"));
    }

    @Test
    public void biddingReportsThePrice() throws Exception {
        AdHost host = new AdHost(false);
        // A bidding load reports price 150.0 with its currency unit and nothing else.
        assertEquals(Arrays.asList("onC2SBiddingResultWithCache(150.0 RMB_CENT)"),
                host.load(PKG + "TanxATAdapter", true, "pid", "p6", "app_id", "1", "app_key", "k"));
    }

    @Test
    public void failures() throws Exception {
        // Without pid the load fails even though app_id is given.
        assertEquals(Arrays.asList("onAdLoadError(, Tanx: pid is empty.)"),
                new AdHost(false).load(PKG + "TanxATAdapter", false, "app_id", "1"));
        AdHost host = new AdHost(false);
        // The banner adapter fails with this message even when a pid is given.
        assertEquals(Arrays.asList("onAdLoadError(, not support tanx banner)"),
                host.load(PKG + "TanxATBannerAdapter", false, "pid", "p7"));

        // The network reports a timeout before any ad arrives.
        host = new AdHost(false);
        // The adapter is driven directly instead of through AdHost.load, so the test can reach
        // adLoadListener and fire the timeout itself.
        TanxATInterstitialAdapter interstitial = new TanxATInterstitialAdapter();
        // The host must be the load listener before loading, or the timeout error would not reach
        // host.events.
        interstitial.mLoadListener = host;
        interstitial.loadCustomNetworkAd(host.activity, AdHost.extras("pid", "p8", "app_id", "1", "app_key", "k"), new HashMap<>());
        interstitial.adLoadListener.onTimeOut();
        // The timeout arrives as a single load error and no other callback.
        assertEquals(Arrays.asList("onAdLoadError(, Tanx: callback onTimeOut())"), host.events);
    }
}
