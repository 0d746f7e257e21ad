/*
 * Drives the app to its main screen, then calls the page bridge methods directly and checks the
 * effects on activities, cookies, preferences, reloads and stub-server requests. The static
 * helpers that start the main screen, find the web view and bridge, follow links and find the tab
 * on show are also used by WebPageTest. StubServer records every request, and tearDown stops it
 * and resets the ad-clear singleton so the logged-in state doesn't leak.
 */
package com.branolio.jiuguan.widget;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.main.CommonBannerFragment;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page's window.androidBridge calls, made on the JS bridge object MyWebView registers. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @After
    public void tearDown() {
        // The uid 77 set by bridgeCalls would otherwise survive in the singleton for the next
        // test.
        StubServer.stop();
        ReflectionHelpers.setStaticField(AdClearManager.class, "sInstance", null);
    }

    /**
     * Launches, waits for the first dialog, presses its enter button, takes the next activity as
     * MainActivity, then lets 300 ms of work run.
     */
    static MainActivity startMain() throws Exception {
        AppDriver.launch(null);
        AppDriver.await(() -> AppDriver.dialog() != null);
        AppDriver.dialog().findViewById(R.id.btn_enter).performClick();
        MainActivity main = AppDriver.next();
        AppDriver.settle(300);
        return main;
    }

    static WebView web(Activity activity) {
        return activity.findViewById(R.id.wb_view);
    }

    static MyWebView.JsBridge bridge(Activity activity) {
        // The Robolectric shadow keeps each registered JavaScript interface by name; the cast
        // fails if something else is registered as androidBridge.
        return (MyWebView.JsBridge) shadowOf(web(activity)).getJavascriptInterface("androidBridge");
    }

    /** The page follows a link; a /login or new-page URL opens the single-page activity. */
    static CommonShowOneFragmentActivity open(Activity from, String url) {
        // True means the app handled the URL itself; it must then start a new page activity whose
        // web view loaded the same URL.
        assertTrue(shadowOf(web(from)).getWebViewClient().shouldOverrideUrlLoading(web(from), url));
        CommonShowOneFragmentActivity page = AppDriver.next();
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        return page;
    }

    /** The web view of the tab on show. */
    static WebView shownTab(MainActivity main) {
        // Returns the first visible CommonBannerFragment's web view, or null if every tab fragment
        // is hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonBannerFragment && !f.isHidden()) {
                return ((CommonBannerFragment) f).getHomeFragmentWebview();
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // Each call pops one intent from the shadow application's queue of started activities, so
        // consecutive calls see consecutive starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bridgeCalls() throws Exception {
        // The reset has to come before the cookie and startMain so that the manager the main
        // screen creates reads uid 77 from the cookie.
        ReflectionHelpers.setStaticField(AdClearManager.class, "sInstance", null);
        CookieManager.getInstance().setCookie("https://account.service.example/", "user_id=77");
        MainActivity main = startMain();
        // Starting the main screen triggers an ad-clear fetch; waiting for the uid ensures it
        // finished before any bridge call.
        assertTrue(AppDriver.await(() -> "77".equals(AdClearManager.get().getUid())));

        // hadLogin on the login page: the page closes, the user is logged in, the tab page reloads
        CommonShowOneFragmentActivity login = open(main, "https://server.example/login");
        // Clearing the log means the unread-count check sees only requests caused by hadLogin.
        StubServer.requests().clear();
        // Baseline reload count: hadLogin must add exactly one reload of the main tab.
        int reloads = shadowOf(web(main)).getReloadInvocations();
        bridge(login).hadLogin();
        AppDriver.settle(500);
        assertTrue(login.isFinishing());
        assertTrue(SharedPreferenceProvider.getBoolean("APP_HAD_LOGIN", false));
        assertEquals(reloads + 1, shadowOf(web(main)).getReloadInvocations());
        assertTrue(StubServer.requests().toString().contains("https://server.example/api/message/unread_count"));

        // refreshUnreadMessageCount asks the site for the count
        StubServer.requests().clear();
        // The same unread-count request, this time asked for directly instead of after login.
        bridge(main).refreshUnreadMessageCount();
        assertTrue(AppDriver.await(() -> StubServer.requests().toString().contains("/api/message/unread_count")));

        // commonReturn: "refreshFaxianTab" goes back to the main screen on the discover tab; anything else closes the page
        CommonShowOneFragmentActivity page = open(main, "https://server.example/thread/1");
        // The restart intent must carry CLEAR_TOP, and the tab on show afterwards has loaded the
        // discover page.
        bridge(page).commonReturn("refreshFaxianTab");
        AppDriver.settle(100);
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("https://server.example/discover", shadowOf(shownTab(main)).getLastLoadedUrl());
        // An argument other than refreshFaxianTab simply finishes the page.
        bridge(page).commonReturn("back");
        AppDriver.settle(100);
        assertTrue(page.isFinishing());

        // close: back to the main screen, clearing what is above it
        bridge(open(main, "https://server.example/article/2")).close();
        // close restarts MainActivity with CLEAR_TOP, the same as the refresh branch of
        // commonReturn.
        back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // logOut: ad-clear state reset, cookies cleared, logged out, MainActivity restarted in a new task
        bridge(main).logOut();
        AppDriver.settle(100);
        // logOut clears the ad-clear uid along with the cookies and the login flag. The flag is
        // read with default true, so only a stored false passes.
        assertNull(AdClearManager.get().getUid());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertFalse(SharedPreferenceProvider.getBoolean("APP_HAD_LOGIN", true));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means MainActivity is restarted in a new task rather than on top of the old
        // stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
