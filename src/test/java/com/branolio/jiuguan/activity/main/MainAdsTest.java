package com.branolio.jiuguan.activity.main;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.SPUtil;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.jiuguan.widget.MyWebView;
import com.branolio.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads and ad-clear in the main screen through the mediation stand-in, outside the first-install protection period. */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {

    private MainActivity main;
    private MyWebView web;
    private MyWebView.JsBridge bridge;

    /** Starts the app past the protection period (its counted time stored as used up) and taps Enter. */
    private void start() throws Exception {
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_ad_protect_counted_ms", 24 * 3600 * 1000L);
        AppDriver.launch(null);
        AppDriver.await(() -> AppDriver.dialog() != null);
        AppDriver.dialog().findViewById(R.id.btn_enter).performClick();
        main = AppDriver.next();
        AppDriver.settle(300);
        web = main.findViewById(R.id.wb_view);
        bridge = (MyWebView.JsBridge) shadowOf(web).getJavascriptInterface("androidBridge");
    }

    @After
    public void tearDown() {
        StubServer.stop();
        StubServer.requests().clear();
        if (main != null) {
            EventBus.getDefault().unregister(main);
        }
        MyApplication.setArticleRewardCurrentPosition(-1);
        MainActivity.isShowChapingAdByToday = true;
        MainActivity.pageNumClick = 0;
        AdClearManager.get().reset();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** The page finishes loading, as the WebView reports it. */
    private void open(String path) {
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://server.example" + path);
    }

    /** Taps the close control of the ad shown over the main screen. */
    private void closeAd() {
        ViewGroup content = main.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(1).performClick();
        AppDriver.advance(100);
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppDriver.advance(100);
    }

    @Test
    public void bannerInterstitialAndRewardArticle() throws Exception {
        start();
        View banner = main.findViewById(R.id.fl_banner);
        open("/welfare/a2");
        web.scrollTo(0, 200);
        AppDriver.advance(1000);
        assertEquals(View.GONE, banner.getVisibility());
        web.scrollTo(0, 400);
        AppDriver.advance(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);
        main.findViewById(R.id.ll_jintou).performClick();
        AppDriver.advance(1000);
        assertEquals(View.GONE, banner.getVisibility());
        main.findViewById(R.id.ll_jintou).performClick();
        AppDriver.advance(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // after a full-screen video the next page shows the banner again, with its ad in it
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowCustomView(new View(main), () -> { });
        chrome.onHideCustomView();
        assertEquals(View.GONE, banner.getVisibility());
        open("/welfare/a2");
        web.scrollTo(0, 600);
        AppDriver.advance(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adview_container)).getChildCount());

        // interstitial and rewarded video load 10 s after the start; the third counted page shows the notice, then the ad
        AppDriver.advance(10000);
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (int i = 1; i <= 3; i++) {
            client.shouldOverrideUrlLoading(web, "https://server.example/thread/" + i);
            AppDriver.next();
        }
        assertEquals("即将进入插屏广告，感谢理解！", ShadowToast.getTextOfLatestToast());
        int shown = ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount();
        AppDriver.advance(3000);
        assertEquals(shown + 1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        closeAd();

        // reward article: the button shows on a fuli URL; the video's reward shows the article's note to copy
        TextView reward = main.getFreeArticleAdvertiseTextView();
        assertEquals(View.VISIBLE, reward.getVisibility());
        reward.performClick();
        closeAd();
        Dialog gift = AppDriver.dialog();
        assertTrue(AppDriver.text(gift.getWindow().getDecorView()).contains("福利口令：WELCOME-002"));
        tap(gift, R.id.btn_enter);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("福利口令：WELCOME-002", cm.getText().toString());
    }

    @Test
    public void webPageNativeAdSlots() throws Exception {
        start();
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://server.example/", null);
        open("/");
        bridge.adPos("feed-1", "1600");
        bridge.adRect("feed-1", "10", "300");
        AppDriver.advance(500);
        ViewGroup wrap = (ViewGroup) web.getParent();
        assertEquals(2, wrap.getChildCount());
        View slot = wrap.getChildAt(1);
        // Robolectric's WebView leaves its frame to the (absent) web engine, so it gets no height from layout
        web.setBottom(wrap.getHeight());
        web.scrollTo(0, 1500);
        AppDriver.advance(100);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(AppDriver.text(slot).contains("广告占位"));
        bridge.adHide("feed-1", "1");
        AppDriver.advance(100);
        assertEquals(View.GONE, slot.getVisibility());
        bridge.adHide("feed-1", "0");
        AppDriver.advance(100);
        assertEquals(View.VISIBLE, slot.getVisibility());
        bridge.adClose("feed-1");
        AppDriver.advance(100);
        assertEquals(View.GONE, slot.getVisibility());
        bridge.adGone("feed-1");
        AppDriver.advance(100);
        assertEquals(1, wrap.getChildCount());
    }

    @Test
    public void adClearDialogAndPageRequests() throws Exception {
        CookieManager.getInstance().setCookie("https://account.service.example/", "user_id=7");
        start();
        assertTrue(AppDriver.await(() -> StubServer.requests().toString().contains("action=ad_clear_status&uid=7")));
        // the rewarded video is not loaded yet: the page is told false
        bridge.playAdClearVideo();
        AppDriver.advance(100);
        assertEquals("window.adClearVideoReward && window.adClearVideoReward(false);", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("0", bridge.adClearFeed());

        // the ad-clear button asks for a login first
        open("/");
        View clear = main.findViewById(R.id.ll_clear_advertise);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://server.example/login", login.getStringExtra("url"));
        SharedPreferenceProvider.saveBoolean("APP_HAD_LOGIN", true);

        // "clear ads": the rewarded video clears today's interstitials
        AppDriver.advance(10000);
        clear.performClick();
        tap(AppDriver.dialog(), R.id.btn_ad_clear_video);
        closeAd();
        assertTrue(SharedPreferenceProvider.getString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME").startsWith(SPUtil.getCurrentTime().substring(0, 10)));
        assertTrue(screenOf(AppDriver.dialog()).contains("今日插屏广告已清除"));
        assertFalse(MainActivity.isShowChapingAdByToday);
        AppDriver.dialog().dismiss();

        // a shown banner goes when the bought item clears banners
        open("/welfare/a1");
        web.scrollTo(0, 400);
        AppDriver.advance(1000);
        View banner = main.findViewById(R.id.fl_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        clear.performClick();
        Dialog dialog = AppDriver.dialog();
        AppDriver.await(() -> screenOf(dialog).contains("用户ID：7"));
        assertTrue(screenOf(dialog).contains("横幅广告：未清除"));
        // a uid given no points is refused; one given points and a level may buy and claim
        tap(dialog, R.id.btn_ad_clear_buy);
        assertTrue(AppDriver.await(() -> "热度不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, banner.getVisibility());
        StubServer.setPoints("7", 100, 9);
        tap(dialog, R.id.btn_ad_clear_buy);
        assertTrue(AppDriver.await(() -> screenOf(dialog).contains("横幅广告：已清除")));
        assertTrue(StubServer.requests().toString().contains("POST https://points.service.example/api.php?action=ad_clear_buy"));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(screenOf(dialog).contains("信息流广告：未清除"));
        tap(dialog, R.id.btn_ad_clear_claim);
        assertTrue(AppDriver.await(() -> screenOf(dialog).contains("信息流广告：已清除")));
        assertEquals("1", bridge.adClearFeed());

        // with the video ready, the page is told true after the reward
        bridge.playAdClearVideo();
        AppDriver.advance(100);
        closeAd();
        assertEquals("window.adClearVideoReward && window.adClearVideoReward(true);", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static String screenOf(Dialog dialog) {
        return AppDriver.text(dialog.getWindow().getDecorView());
    }
}
