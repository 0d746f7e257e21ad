/*
 * Drives the Tanx and iQiyi adapters under Robolectric as a mediation host would, and prints
 * whatever each one reports. Each test first starts the network's SDK through its init manager
 * with init. It then passes adapter class names to play, which loads each one through a fresh
 * AdHost and, only when the load succeeded, shows the ad and taps close. notices loads in bidding
 * mode twice, sending a win notice and then a loss notice, and reads the outcome from the stub
 * server's recorded requests or from the last Tanx SDK log line. ids adds the shared app_id and
 * app_key pairs to every load.
 */
package com.anythink.example;

import android.app.Application;

import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.network.AdHost;
import com.anythink.network.aqy.AqyATInitManager;
import com.anythink.network.tanx.TanxATInitManager;
import com.branolio.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Plays the mediation host for each Tanx and iQiyi adapter kind and prints every callback that
 * comes back. Not a test: run it with
 * mvn -B test -Dtest=AdapterHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class AdapterHostExample {

    /**
     * Package prefixes that are joined with simple class names to form the fully qualified adapter
     * names handed to AdHost.load.
     */
    private static final String TANX = "com.anythink.network.tanx.";
    private static final String AQY = "com.anythink.network.aqy.";

    @Test
    public void tanx() throws Exception {
        init("Tanx init", TanxATInitManager.getInstance(), "app_id", "tanx-app", "app_key", "tanx-key");
        play("Tanx splash", TANX + "TanxATSplashAdapter", "pid", "tanx-splash");
        play("Tanx interstitial", TANX + "TanxATInterstitialAdapter", "pid", "tanx-interstitial");
        play("Tanx rewarded video", TANX + "TanxATRewardedVideoAdapter", "pid", "tanx-reward");
        // Tanx gets unit_type as an Integer (2 here, 1 below), while the iQiyi calls pass it as a
        // String.
        play("Tanx native self-rendered", TANX + "TanxATAdapter", "pid", "tanx-feed", "unit_type", 2);
        play("Tanx native express", TANX + "TanxATAdapter", "pid", "tanx-express", "unit_type", 1);

        AdHost banner = play("Tanx banner", TANX + "TanxATBannerAdapter", "pid", "tanx-banner");
        // The map is keyed by Integer, so get(0) autoboxes to key 0; the class found there is then
        // loaded directly below.
        Class<?> mapped = banner.adapter.getFormatAdapterMap().get(0);
        System.out.println("    format map 0 -> " + mapped.getName());
        // Loads the same banner unit again, this time through the mapped class itself, with
        // unit_type 1.
        play("Tanx banner filled by " + mapped.getSimpleName(), mapped.getName(), "pid", "tanx-banner", "unit_type", 1);

        notices("Tanx bidding", TANX + "TanxATAdapter", false, "pid", "tanx-bid", "unit_type", 2);
    }

    @Test
    public void aqy() throws Exception {
        init("iQiyi init", AqyATInitManager.getInstance(), "app_id", "aqy-app");
        play("iQiyi banner", AQY + "AqyATBannerAdapter", "unit_id", "aqy-banner");
        play("iQiyi interstitial", AQY + "AqyATInterstitialAdapter", "unit_id", "aqy-interstitial", "unit_type", "1");
        play("iQiyi native feed", AQY + "AqyATAdapter", "unit_id", "aqy-feed", "unit_type", "0");
        play("iQiyi native express", AQY + "AqyATAdapter", "unit_id", "aqy-express", "unit_type", "1");

        // The bid notices POST to the bid-notice host, which the hosts setting points at the server replacement.
        StubServer.start();
        // The finally block stops the server even when notices throws, so it never outlives this
        // test.
        try {
            notices("iQiyi bidding", AQY + "AqyATAdapter", true, "unit_id", "aqy-bid", "unit_type", "0");
        } finally {
            StubServer.stop();
        }
    }

    private static void init(String kind, ATInitMediation manager, Object... serverExtras) {
        System.out.println("== " + kind);
        manager.initSDK(RuntimeEnvironment.getApplication(), AdHost.extras(serverExtras), new MediationInitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("    onSuccess");
            }

            @Override
            public void onFail(String errorMsg) {
                System.out.println("    onFail(" + errorMsg + ")");
            }
        });
    }

    /**
     * Every adapter gets a new AdHost, so no state carries from one load to the next; the host is
     * returned so the caller can inspect its adapter.
     */
    private static AdHost play(String kind, String adapter, Object... serverExtras) throws Exception {
        System.out.println("== " + kind);
        AdHost host = new AdHost(true);
        host.load(adapter, false, ids(serverExtras));
        if (host.loaded) {
            host.showTapClose();
        }
        return host;
    }

    /**
     * Bids twice: the first bid is told it won, the second that it lost.
     */
    private static void notices(String kind, String adapter, boolean posts, Object... serverExtras) throws Exception {
        // The same info map goes with both the win notice and the loss notice.
        Map<String, Object> info = new HashMap<>();
        info.put("adn_extra_nw_firm_id", 22);
        // Two rounds, win first and then loss, each with its own host and a fresh bidding load.
        for (boolean win : new boolean[]{true, false}) {
            System.out.println("== " + kind + (win ? " (win notice)" : " (loss notice)"));
            AdHost host = new AdHost(true);
            // Cleared before the load so that the read below never picks up a request from the
            // previous round.
            StubServer.requests().clear();
            host.load(adapter, true, ids(serverExtras));
            ATBiddingNotice notice = host.bid.biddingNotice;
            if (win) {
                notice.notifyBidWin(host.bid.price, 100, info);
            } else {
                notice.notifyBidLoss("2", 200, info);
            }
            if (posts) {
                // Polls every 10 ms, at most 500 times (about 5 s), until a request is recorded;
                // if none arrives, get(0) below throws.
                for (int i = 0; i < 500 && StubServer.requests().isEmpty(); i++) {
                    Thread.sleep(10);
                }
                StubServer.Request request = StubServer.requests().get(0);
                System.out.println("    POST https://" + request.host + request.path + " " + request.body);
            } else {
                // Takes the newest entry logged under the TanxSdk tag; an empty list would make
                // the get throw.
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TanxSdk");
                System.out.println("    SDK: " + logs.get(logs.size() - 1).msg);
            }
        }
    }

    /**
     * Copies the caller's pairs first and then appends app_id and app_key, so ("pid",
     * "tanx-splash") becomes a 6-element array ending in "app_key", "example-key".
     */
    private static Object[] ids(Object... serverExtras) {
        Object[] all = new Object[serverExtras.length + 4];
        System.arraycopy(serverExtras, 0, all, 0, serverExtras.length);
        System.arraycopy(new Object[]{"app_id", "example-app", "app_key", "example-key"}, 0, all, serverExtras.length, 4);
        return all;
    }
}
