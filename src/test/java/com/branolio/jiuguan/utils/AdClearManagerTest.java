/*
 * Tests the singleton ad-clear manager against a local mock HTTP server, with the server's
 * responses queued in the order the manager asks for them. A fetch first looks up auth info, then,
 * if it has a uid, asks for the ad-clear status. Each test resets the static instance by
 * reflection so no cached uid or status carries over. Fetch completions are counted in the shared
 * ready counter, and tests wait on that count before reading uid, cleared flags, balance or
 * request counts.
 */
package com.branolio.jiuguan.utils;

import android.webkit.CookieManager;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.TestHttps;

import org.json.JSONObject;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdClearManagerTest {

    /**
     * A fresh server comes from TestHttps.start for each test and is shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Running total of fetch callbacks within a test; it is not reset between fetches, so tests
     * wait for the cumulative value (1, then 2, then 4) or reset it with set(0).
     */
    private final AtomicInteger ready = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Without clearing sInstance, get() would return the manager from an earlier test, whose
        // cached state could answer a fetch without any request reaching this server.
        ReflectionHelpers.setStaticField(AdClearManager.class, "sInstance", null);
        server = TestHttps.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void fetch(boolean force) {
        // The completion callback bumps ready, so waiting for ready to reach n means n fetches
        // have finished, whether they were answered from the network or the cache.
        AdClearManager.get().fetch(RuntimeEnvironment.getApplication(), force, ready::incrementAndGet);
    }

    @Test
    public void uidComesFromTheCookieWhenAuthInfoHasNone() throws Exception {
        // The auth-info answer queued next has an empty data object, so the only place the manager
        // can find the uid is this cookie.
        CookieManager.getInstance().setCookie("https://account.service.example/", "user_id=1234");
        server.enqueue(new MockResponse().setBody("{\"data\":{}}"));
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"data\":{\"cleared\":{\"banner\":true},\"balance\":50}}"));
        fetch(false);
        assertTrue(AppDriver.await(() -> ready.get() == 1));

        // takeRequest returns requests in arrival order, so the first one is the auth lookup, and
        // it must carry the cookie.
        RecordedRequest auth = server.takeRequest();
        assertEquals("/api/user/auth/info", auth.getPath());
        assertTrue(auth.getHeader("Cookie").contains("user_id=1234"));
        // The uid taken from the cookie is sent as a query parameter of the status call.
        assertEquals("/api.php?action=ad_clear_status&uid=1234", server.takeRequest().getPath());
        AdClearManager m = AdClearManager.get();
        assertEquals("1234", m.getUid());
        // Banner is true in the cleared map; feed is absent from it and reads as not cleared.
        assertTrue(m.isCleared(AdClearManager.TYPE_BANNER));
        assertFalse(m.isCleared(AdClearManager.TYPE_FEED));
        assertEquals(50, m.getBalance());
    }

    @Test
    public void cookieUidMustBeAPositiveNumber() throws Exception {
        // Each cookie must be rejected: a zero, a non-digit suffix, too many digits, and a cookie
        // with a different name. With no uid, no status request follows, so each loop needs only
        // one queued response.
        for (String cookie : new String[]{"user_id=0", "user_id=12ab", "user_id=1234567890123", "uid=55"}) {
            // Instance and cookies are reset every time round, so a value from the previous cookie
            // can't satisfy the check.
            ReflectionHelpers.setStaticField(AdClearManager.class, "sInstance", null);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().setCookie("https://account.service.example/", cookie);
            server.enqueue(new MockResponse().setBody("{\"data\":{}}"));
            // Restarting the count lets await wait for this iteration's callback rather than
            // passing on an earlier one.
            ready.set(0);
            fetch(false);
            assertTrue(AppDriver.await(() -> ready.get() == 1));
            assertNull(cookie, AdClearManager.get().getUid());
            assertFalse(AdClearManager.get().isLoaded());
        }
        // One auth request per cookie and no status request: 4 × 1 = 4.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void cachedStatusAnswersAtOnceAndConcurrentFetchesShareOneRequest() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"uid\":77}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"cleared\":{\"feed\":true}}}"));
        fetch(false);
        assertTrue(AppDriver.await(() -> ready.get() == 1));

        // With the status cached, an unforced fetch completes without asking again: ready goes to
        // 2 while the request count stays at 2.
        fetch(false);
        assertTrue(AppDriver.await(() -> ready.get() == 2));
        assertEquals(2, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"data\":{\"uid\":77}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"cleared\":{\"feed\":false}}}"));
        // Two forced fetches in a row share one auth-plus-status pair: only two responses are
        // queued, the request count goes from 2 to 4, and both callbacks fire, so ready ends at 4.
        fetch(true);
        fetch(true);
        assertTrue(AppDriver.await(() -> ready.get() == 4));
        assertEquals(4, server.getRequestCount());
        // The second status answer, which has feed false, replaces the cached true.
        assertFalse(AdClearManager.get().isCleared(AdClearManager.TYPE_FEED));
    }

    @Test
    public void postActionNeedsAUidAndSendsIt() throws Exception {
        List<String> results = new ArrayList<>();
        AdClearManager.HttpCb cb = (ok, data, msg) -> results.add(ok + ":" + msg + ":" + data);
        // With no uid, postAction reports failure without a request. results.get(0) is read with
        // no wait, so this callback runs before postAction returns.
        AdClearManager.get().postAction("clear_ad", null, cb);
        assertEquals("false:请先登录:null", results.get(0));

        server.enqueue(new MockResponse().setBody("{\"data\":{\"uid\":9}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
        fetch(false);
        assertTrue(AppDriver.await(() -> ready.get() == 1));
        // Both fetch requests are drained so the next takeRequest returns the POST.
        server.takeRequest();
        server.takeRequest();

        // A nonzero code counts as failure: the server's msg reaches the callback and data is
        // null.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"热度不足\"}"));
        AdClearManager.get().postAction("clear_ad", new JSONObject().put("type", 1), cb);
        assertTrue(AppDriver.await(() -> results.size() == 2));
        assertEquals("false:热度不足:null", results.get(1));
        RecordedRequest post = server.takeRequest();
        // The action goes in the query string, while the body JSON holds the caller's fields plus
        // the uid. The uid is sent as the string "9" although auth info gave the number 9.
        assertEquals("/api.php?action=clear_ad", post.getPath());
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        assertEquals("9", body.getString("uid"));
        assertEquals(1, body.getInt("type"));
    }
}
