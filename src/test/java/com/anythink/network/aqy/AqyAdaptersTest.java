/*
 * Tests the Aqy ad-network adapters through AdHost, which loads an adapter class by its full name
 * with alternating key and value extras and records each listener callback as a string. The play
 * helper does a plain load, then shows, taps and closes the ad, so each expected list is the whole
 * callback order for one ad format. Bidding loads are checked by the price callback alone. The
 * loss notice is checked by the request it posts to the stub server, and bad extras are checked by
 * the text of their load error.
 */
package com.anythink.network.aqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.anythink.network.AdHost;
import com.branolio.jiuguan.AppDriver;
import com.branolio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class AqyAdaptersTest {

    /**
     * Adapters are named relative to this package, and AdHost.load needs the full class name.
     */
    private static final String PKG = "com.anythink.network.aqy.";

    /**
     * Extras alternate key and value, for example "unit_id", "u1", "app_id", "1". The false flag
     * asks for a plain load rather than a bidding one, and the returned list is what showTapClose
     * reports, which starts with the load callback.
     */
    private static List<String> play(String adapter, Object... extras) throws Exception {
        AdHost host = new AdHost(false);
        host.load(PKG + adapter, false, extras);
        return host.showTapClose();
    }

    @Test
    public void bannerAndInterstitialLoadShowClickAndClose() throws Exception {
        assertEquals(Arrays.asList("onAdCacheLoaded", "onBannerAdShow", "onBannerAdClicked", "onBannerAdClose"),
                play("AqyATBannerAdapter", "unit_id", "u1", "app_id", "1"));
        // Unlike the banner, the interstitial also reports video start and end, with the click
        // between them.
        assertEquals(Arrays.asList("onAdCacheLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                        "onInterstitialAdClicked", "onInterstitialAdVideoEnd", "onInterstitialAdClose"),
                play("AqyATInterstitialAdapter", "unit_id", "u2", "app_id", "1"));
    }

    @Test
    public void nativeAdsLoadShowClickAndClose() throws Exception {
        // The same list is expected for unit_type 0 and 1, so both native kinds must give
        // identical callbacks.
        List<String> expected = Arrays.asList("onAdCacheLoaded", "onAdImpressed", "onAdClicked", "onAdDislikeButtonClick");
        assertEquals(expected, play("AqyATAdapter", "unit_id", "u3", "unit_type", "0", "app_id", "1"));
        assertEquals(expected, play("AqyATAdapter", "unit_id", "u4", "unit_type", "1", "app_id", "1"));
    }

    @Test
    public void biddingReportsThePrice() throws Exception {
        // With the bidding flag true, load returns only the bid callback, whose text carries the
        // price 120.0 and its currency unit. Banner and native must report the same.
        assertEquals(Arrays.asList("onC2SBiddingResultWithCache(120.0 RMB_CENT)"),
                new AdHost(false).load(PKG + "AqyATBannerAdapter", true, "unit_id", "u5", "app_id", "1"));
        assertEquals(Arrays.asList("onC2SBiddingResultWithCache(120.0 RMB_CENT)"),
                new AdHost(false).load(PKG + "AqyATAdapter", true, "unit_id", "u6", "app_id", "1"));
    }

    @Test
    public void lossNoticeMapsTheWinnersInteractionTypeAsTheWinNoticeDoes() throws Exception {
        // The notice sends its report over the network, so the stub server must be running and its
        // request log empty before the call. The finally block stops the server even when an
        // assertion fails.
        StubServer.start();
        try {
            StubServer.requests().clear();
            // The winner's native material has interaction type 1, and the posted body must carry
            // winner_interaction 3 for it, the same mapping the test's name gives the win notice.
            new AqyATBiddingNotice(null, "u9").notifyBidLoss("2", 200, AdHost.extras("adn_extra_native_material_info",
                    Collections.singletonMap("native_material_interaction_type", 1)));
            // The request goes out on another thread, so await runs the main looper until one
            // arrives, for 15 s at most.
            assertTrue(AppDriver.await(() -> !StubServer.requests().isEmpty()));
            // The request body doubles as the assertion message, so a failure shows what was
            // actually sent.
            assertTrue(StubServer.requests().get(0).body, StubServer.requests().get(0).body.contains("\"winner_interaction\":3"));
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void failures() throws Exception {
        // Without unit_id the load fails at once.
        assertEquals(Arrays.asList("onAdLoadError(, aqy: unit_id or context is empty)"),
                new AdHost(false).load(PKG + "AqyATAdapter", false, "app_id", "1"));
        // unit_type 5 is rejected.
        assertEquals(Arrays.asList("onAdLoadError(, aqy not support this type)"),
                new AdHost(false).load(PKG + "AqyATAdapter", false, "unit_id", "u7", "unit_type", "5", "app_id", "1"));
        // The interstitial adapter refuses unit_type 2.
        assertEquals(Arrays.asList("onAdLoadError(, this version only support loadFullScreenAd)"),
                new AdHost(false).load(PKG + "AqyATInterstitialAdapter", false, "unit_id", "u8", "unit_type", "2", "app_id", "1"));
    }
}
