package com.branolio.jiuguan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.dbflow.ReadHistoryModle;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static com.branolio.jiuguan.widget.JsBridgeTest.open;
import static com.branolio.jiuguan.widget.JsBridgeTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tab's web page as the WebView drives it: its client callbacks, download listener and menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @After
    public void tearDown() {
        StubServer.stop();
        MainActivity.pageNumClick = 0;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageCallbacks() throws Exception {
        MainActivity main = startMain();
        MyWebView web = main.findViewById(R.id.wb_view);
        ShadowWebView shadow = shadowOf((WebView) web);
        WebViewClient client = shadow.getWebViewClient();

        // the page title goes into the read history, except in incognito mode
        shadow.getWebChromeClient().onReceivedTitle(web, "Front page");
        SharedPreferenceProvider.saveBoolean("IS_WU_HENG_MOSHI", true);
        shadow.getWebChromeClient().onReceivedTitle(web, "Secret page");
        List<ReadHistoryModle> history = DBFlowUtils.getAllReadHistoryFromDBF();
        assertEquals(1, history.size());
        assertEquals("Front page", history.get(0).getHistoryTitle());
        assertEquals("https://server.example/", history.get(0).getHistoryUrl());

        // ad hosts from R.array.adUrls get an empty answer, other requests go through; a loaded page drops the ad divs
        assertNotNull(client.shouldInterceptRequest(web, "https://pos.baidu.com/s?id=1"));
        assertNull(client.shouldInterceptRequest(web, "https://server.example/img/site.png"));
        client.onPageFinished(web, "https://server.example/");
        assertTrue(shadow.getLastLoadedUrl().contains("document.getElementById('googlesyndication.com')"));

        // a new-page URL opens its own page, counted for the interstitial by the count rule; /login is not counted
        MainActivity.pageNumClick = 0;
        open(main, "https://server.example/thread/9");
        assertEquals(1, MainActivity.pageNumClick);
        open(main, "https://server.example/login");
        assertEquals(1, MainActivity.pageNumClick);
        assertFalse(client.shouldOverrideUrlLoading(web, "https://server.example/discover"));
        assertNull(nextStarted());

        // pull-to-refresh reloads at the top of a page the refresh rules allow; not scrolled down, not on /publish
        View refresh = main.findViewById(R.id.sr_refresh);
        int reloads = shadow.getReloadInvocations();
        pull(refresh);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        web.scrollTo(0, 500);
        pull(refresh);
        web.scrollTo(0, 0);
        client.shouldOverrideUrlLoading(web, "https://server.example/publish");
        pull(refresh);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        client.shouldOverrideUrlLoading(web, "https://server.example/discover");
        pull(refresh);
        assertEquals(reloads + 2, shadow.getReloadInvocations());
    }

    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {100, 110, 130, 250, 450, 450};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        AppDriver.advance(1500);
    }
}
