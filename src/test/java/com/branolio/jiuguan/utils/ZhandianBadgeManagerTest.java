/*
 * Tests the badge singleton. One fetch of the public home data merges the badges and
 * community_badges maps into one alias-to-count map, keeping only positive integer counts. Later
 * fetches complete from the cached result without a request. A failed HTTP status leaves the map
 * empty. The static aliasFromUrl maps a page URL to the key the badges use.
 */
package com.branolio.jiuguan.utils;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.TestHttps;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZhandianBadgeManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Resetting the instance stops badges cached by another test from answering fetch without
        // a request.
        ReflectionHelpers.setStaticField(ZhandianBadgeManager.class, "sInstance", null);
        server = TestHttps.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void mergesPositiveBadgesAndCachesTheFetch() throws Exception {
        // Dropped entries are news (zero), bad (not a number) and neg (negative). The key both is
        // 1 in badges and 5 in community_badges, and the merged map ends with 5.
        server.enqueue(new MockResponse().setBody("{\"data\":{"
                + "\"badges\":{\"shop\":2,\"news\":0,\"bad\":\"x\",\"both\":1},"
                + "\"community_badges\":{\"both\":5,\"club\":3,\"neg\":-1}}}"));
        AtomicInteger done = new AtomicInteger();
        ZhandianBadgeManager.get().fetch(done::incrementAndGet);
        assertTrue(AppDriver.await(() -> done.get() == 1));

        Map<String, Integer> expected = new HashMap<>();
        expected.put("shop", 2);
        expected.put("both", 5);
        expected.put("club", 3);
        assertEquals(expected, ZhandianBadgeManager.get().getBadges());
        assertEquals("/api/public/home_data", server.takeRequest().getPath());

        // The second fetch is checked with no await and still finds done at 2, so the cached
        // answer calls back before fetch returns, and the server still counts one request.
        ZhandianBadgeManager.get().fetch(done::incrementAndGet);
        assertEquals(2, done.get());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedStatusLeavesNoBadges() throws Exception {
        // A 500 response gives no body to parse, and the callback must still fire.
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicInteger done = new AtomicInteger();
        ZhandianBadgeManager.get().fetch(done::incrementAndGet);
        assertTrue(AppDriver.await(() -> done.get() == 1));
        assertTrue(ZhandianBadgeManager.get().getBadges().isEmpty());
    }

    @Test
    public void aliasIsTheSubdomainOfTheBadgeHost() {
        // A subdomain of the badge host comes back lower-cased. The bare badge host and other
        // hosts come back as the host itself, and an empty or unparseable string gives null.
        assertEquals("shop", ZhandianBadgeManager.aliasFromUrl("https://Shop.badgehost.example/a/b"));
        assertEquals("badgehost.example", ZhandianBadgeManager.aliasFromUrl("https://badgehost.example"));
        assertEquals("other.example", ZhandianBadgeManager.aliasFromUrl("https://other.example/x"));
        assertNull(ZhandianBadgeManager.aliasFromUrl(""));
        assertNull(ZhandianBadgeManager.aliasFromUrl("not a url"));
    }
}
