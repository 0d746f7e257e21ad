/*
 * Tests a tab's MyWebView through the callbacks the WebView makes. It covers the client's request
 * interception and link handling, pull-to-refresh, the menu dialog, the file chooser with its
 * permission round trip, the download listener and the home button. It reuses JsBridgeTest's
 * helpers to reach the main screen and open pages. tearDown stops the stub server and zeroes the
 * static MainActivity.pageNumClick, which opening a counted page increments.
 */
package com.branolio.jiuguan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.CommonBannerFragment;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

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
        // pageNumClick is static, so it is zeroed here so that a later test does not start with a
        // value left by this one.
        MainActivity.pageNumClick = 0;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageCallbacks() throws Exception {
        MainActivity main = startMain();
        // The cast holds because the layout's wb_view is a MyWebView.
        MyWebView web = main.findViewById(R.id.wb_view);
        ShadowWebView shadow = shadowOf((WebView) web);
        WebViewClient client = shadow.getWebViewClient();
        // a secure page takes no plain-http scripts or frames
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());

        // ad hosts from R.array.adUrls get an empty answer, other requests go through; a loaded page drops the ad divs
        assertNotNull(client.shouldInterceptRequest(web, "https://pos.baidu.com/s?id=1"));
        // Null lets the WebView load the request itself; only listed ad hosts get a non-null empty
        // answer.
        assertNull(client.shouldInterceptRequest(web, "https://server.example/img/site.png"));
        // onPageFinished removes the ad elements by loading a javascript: URL, so that script is
        // now the last loaded URL.
        client.onPageFinished(web, "https://server.example/");
        assertTrue(shadow.getLastLoadedUrl().contains("document.getElementById('googlesyndication.com')"));

        // a new-page URL opens its own page, counted for the interstitial by the count rule; /login is not counted
        MainActivity.pageNumClick = 0;
        // The thread page is counted, taking the count from 0 to 1; the login page opened next
        // leaves it at 1.
        open(main, "https://server.example/thread/9");
        assertEquals(1, MainActivity.pageNumClick);
        open(main, "https://server.example/login");
        assertEquals(1, MainActivity.pageNumClick);
        // False means the WebView loads discover in the tab itself, so no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://server.example/discover"));
        assertNull(nextStarted());

        // pull-to-refresh reloads at the top of a page the refresh rules allow; not scrolled down, not on /publish
        View refresh = main.findViewById(R.id.sr_refresh);
        // Baseline: of the four pulls below, only the first and last may reload.
        int reloads = shadow.getReloadInvocations();
        // At the top of an allowed page a pull reloads once.
        pull(refresh);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        // Scrolled 500 px down, the pull is ignored.
        web.scrollTo(0, 500);
        pull(refresh);
        web.scrollTo(0, 0);
        // Routing the tab to /publish sets the URL the refresh rule checks, so the pull after it
        // is ignored too, and the count is still reloads + 1.
        client.shouldOverrideUrlLoading(web, "https://server.example/publish");
        pull(refresh);
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        // Back on discover, a pull at the top reloads again, giving reloads + 2.
        client.shouldOverrideUrlLoading(web, "https://server.example/discover");
        pull(refresh);
        assertEquals(reloads + 2, shadow.getReloadInvocations());
    }

    @Test
    public void menuFilesDownloadsHome() throws Exception {
        MainActivity main = startMain();
        MyWebView web = main.findViewById(R.id.wb_view);
        ShadowWebView shadow = shadowOf((WebView) web);

        // the menu's dialog: favourite on, then off; refresh; share
        main.findViewById(R.id.iv_caidan_two).performClick();
        // The first tap on favourite stores the page on show, the home URL.
        AppDriver.dialog().findViewById(R.id.rb_shoucang).performClick();
        assertEquals("https://server.example/", DBFlowUtils.getAllShouCangFromDBF().get(0).getShoucangUrl());
        main.findViewById(R.id.iv_caidan_two).performClick();
        // The menu is rebuilt on each tap; the favourite label now reads 取消收藏, and tapping it
        // removes the stored entry.
        TextView favourite = AppDriver.dialog().findViewById(R.id.rb_shoucang);
        assertEquals("取消收藏", favourite.getText().toString());
        favourite.performClick();
        assertTrue(DBFlowUtils.getAllShouCangFromDBF().isEmpty());
        int reloads = shadow.getReloadInvocations();
        main.findViewById(R.id.iv_caidan_two).performClick();
        AppDriver.dialog().findViewById(R.id.rb_shuaxin).performClick();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        main.findViewById(R.id.iv_caidan_two).performClick();
        AppDriver.dialog().findViewById(R.id.rb_fenxiang).performClick();
        // Share starts a chooser; the share intent itself is the chooser's EXTRA_INTENT, and its
        // text ends with the page URL.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://server.example/"));

        // the file chooser asks for the permission: refused, the page gets an empty answer; granted, the picked file
        boolean[] empty = new boolean[1];
        // The chooser is called with null params, and the callback records whether the page was
        // given null.
        shadow.getWebChromeClient().onShowFileChooser(web, v -> empty[0] = v == null, null);
        AppDriver.settle(100);
        // The permission request is answered as refused (-1), so the page receives null.
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, permissionResult(-1));
        assertTrue(empty[0]);
        Uri[][] picked = new Uri[1][];
        shadow.getWebChromeClient().onShowFileChooser(web, v -> picked[0] = v, null);
        AppDriver.settle(100);
        // A second attempt asks for READ_MEDIA_IMAGES again.
        Intent ask = nextStarted();
        assertTrue(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]
                .equals(Manifest.permission.READ_MEDIA_IMAGES));
        // The permission is granted in the shadow before the result is delivered, so a re-check by
        // the app also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, permissionResult(0));
        AppDriver.settle(100);
        // Once granted, the picker opens through a chooser, and a single data Uri comes back as a
        // one-element array.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/media/5");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);

        // several files picked in another tab all go back to that tab's page, which may then ask again
        main.findViewById(R.id.rb_faxian_two).performClick();
        AppDriver.settle(100);
        // Fragment index 1 is the tab selected by the button just clicked; its web view has its
        // own chooser callback.
        MyWebView other = ((CommonBannerFragment) main.getFragmentByIndex(1)).getHomeFragmentWebview();
        Uri[][] many = new Uri[1][];
        shadowOf((WebView) other).getWebChromeClient().onShowFileChooser(other, v -> many[0] = v, null);
        AppDriver.settle(100);
        // Results in ClipData, two items here, are all returned to the asking page rather than
        // only the data Uri.
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri("", file));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/6")));
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, several);
        assertEquals(2, many[0].length);
        // The callback is cleared after delivery, so the page can open the chooser again.
        assertNull(other.getValueCallback());
        // Back to the first tab, so the download and home-button checks use its web view.
        main.findViewById(R.id.rb_zhuzhan_two).performClick();

        // a download asks first, then saves the file and installs the APK
        shadow.getDownloadListener().onDownloadStart("https://server.example/download/app-2.apk", "UA", "",
                "application/vnd.android.package-archive", 0);
        // A confirmation dialog names the file before anything is saved.
        Dialog confirm = AppDriver.dialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_privacy_tips)).getText().toString().contains("app-2.apk"));
        confirm.findViewById(R.id.btn_enter).performClick();
        // The download runs off the main thread, so the test waits until the install intent is
        // started.
        assertTrue(AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is saved under qmDownLoad in the app's files directory, and its size matches
        // the stub server's copy.
        File[] saved = new File(main.getFilesDir(), "qmDownLoad").listFiles();
        assertEquals(new File("stubs/server/files/download/app-2.apk").length(), saved[0].length());

        // the home button reloads the tab's page from a cleared history
        web.loadUrl("https://server.example/thread/3");
        // The home button clears the history and reloads the tab's home URL in place of the thread
        // page.
        main.findViewById(R.id.iv_main_return).performClick();
        assertTrue(shadow.wasClearHistoryCalled());
        assertEquals("https://server.example/", shadow.getLastLoadedUrl());
    }

    /** The answer of the system's permission screen to the media-images request: 0 granted, -1 refused. */
    public static Intent permissionResult(int result) {
        // Names and results are parallel arrays under the same keys the request used, one entry
        // for the media-images permission.
        return new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_MEDIA_IMAGES})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
    }

    /**
     * Simulates a downward drag from y 100 to y 450, 350 px in all, with events 20 ms apart.
     */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {100, 110, 130, 250, 450, 450};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is obtained with meta state 0 and recycled after dispatch so the pooled
            // object is returned.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // Advancing the clock 1500 ms lets delayed refresh work run before callers compare reload
        // counts.
        AppDriver.advance(1500);
    }
}
