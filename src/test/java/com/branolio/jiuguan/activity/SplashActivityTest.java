/*
 * Tests the app's start through AppDriver.launch against the stub server. It covers the privacy
 * consent dialog and its links, refusing and accepting consent, skipping ads while less than 1800
 * s of foreground time are counted, the splash ad's dismiss, no-fill and timeout paths, the hot
 * splash after a minute in the background, and the splash background stored from the config.
 * Static state shared across tests is reset after each test, and consent is seeded through SPUtil
 * with the keys that SplashActivity reads.
 */
package com.branolio.jiuguan.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.utils.AppUtil;
import com.branolio.jiuguan.utils.SPUtil;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: privacy consent, the ad protection period, the splash ad, the hot splash and its background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /** Config xinyonghu.time (1800 s) in ms. */
    private static final long PROTECT_MS = 1800_000L;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These statics outlive a test in the same JVM, so each one is put back for the next test.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        StubServer.config = null;
        // The fake splash ad answers "fill" unless a test sets "nofill" or "timeout".
        ATSplashAd.answer = "fill";
        // Stops protection counting so that time from this test is not added to the next.
        MyApplication.pauseAdProtectCounting();
        MyApplication.appCommonConfigBean = null;
        SplashActivity.bottomNavigationTag = "A";
        ApiUrl.BASE_URL = "https://server.example";
    }

    /** Consent given earlier, as SplashActivity stores it, with the given foreground time counted. */
    private void consented(long countedMs) {
        // All three keys must be present for the consented path: the current version code, the
        // consent flag and the counted foreground time.
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_ad_protect_counted_ms", countedMs);
    }

    /**
     * getLatestDialog still returns a dialog from an earlier launch, so the wait is for a showing
     * dialog that differs from before.
     */
    private Dialog awaitPrivacy(Dialog before) throws Exception {
        assertTrue(AppDriver.await(() -> AppDriver.dialog() != null && AppDriver.dialog() != before));
        return AppDriver.dialog();
    }

    /** A finger tap on the text at the given character. */
    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // The x is the character's left edge plus the text's padding, plus 1 px to land inside the
        // glyph. The y is the middle of its line.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 1;
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap that the link span handles.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The close button is the second child of the ad view, which is the container's first child.
     */
    private static void tapAdClose(ViewGroup container) {
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void firstStartShowsPrivacyDialogWithTwoWorkingLinks() throws Exception {
        AppDriver.launch(null);
        TextView tips = awaitPrivacy(null).findViewById(R.id.tv_privacy_tips);
        String text = tips.getText().toString();
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        String[] pages = {"/agreement/privacy.html", "/agreement/user.html"};
        for (int i = 0; i < 2; i++) {
            // Offset 2 into each key phrase lands inside the linked text rather than on its edge.
            tap(tips, text.indexOf(app.getString(keys[i])) + 2);
            Activity page = AppDriver.next();
            assertEquals(CommonShowOneFragmentActivity.class, page.getClass());
            WebView web = page.findViewById(R.id.wb_view);
            // Pages load relative to ApiUrl.BASE_URL, which tearDown puts back.
            assertEquals(ApiUrl.BASE_URL + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void configWithoutSplashImageStillAsksForConsent() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config-app.json")), "UTF-8"));
        // Without the kaiping entry the config has no splash image, yet the dialog must still
        // appear.
        config.remove("kaiping");
        StubServer.config = config.toString();
        AppDriver.launch(null);
        awaitPrivacy(null);
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() throws Exception {
        SplashActivity splash = AppDriver.launch(null).get();
        Dialog privacy = awaitPrivacy(null);
        privacy.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(privacy.isShowing());
        // Refusing starts no activity at all.
        assertNull(AppDriver.next());

        AppDriver.launch(null);
        // Refusal is not stored, so the next launch shows a new dialog.
        assertNotSame(privacy, awaitPrivacy(privacy));
    }

    @Test
    public void acceptingOpensMainActivity() throws Exception {
        SplashActivity splash = AppDriver.launch(null).get();
        awaitPrivacy(null).findViewById(R.id.btn_enter).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void laterStartInsideProtectionPeriodGoesStraightToMain() throws Exception {
        // 60 s short of the 1800 s period, so the launch shows no dialog, adds no ad and goes
        // straight to MainActivity.
        consented(PROTECT_MS - 60_000);
        SplashActivity splash = AppDriver.launch(null).get();
        assertTrue(AppDriver.await(splash::isFinishing));
        assertNull(AppDriver.dialog());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertEquals(MainActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void splashAdDismissNoFillOrTimeoutLeadsToMain() throws Exception {
        // With exactly 1800 s counted the period is over and the splash ad loads.
        consented(PROTECT_MS);
        SplashActivity splash = AppDriver.launch(null).get();
        ViewGroup container = splash.findViewById(R.id.splash_ad_container);
        assertTrue(AppDriver.await(() -> container.getChildCount() > 0));
        // A loaded ad holds the splash open until it is closed.
        assertFalse(splash.isFinishing());
        tapAdClose(container);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, AppDriver.next().getClass());

        // the ad's landing page opens on a click; back from it, the click's dismiss still leads to main
        ActivityController<SplashActivity> clicked = AppDriver.launch(null);
        ViewGroup clickedAds = clicked.get().findViewById(R.id.splash_ad_container);
        assertTrue(AppDriver.await(() -> clickedAds.getChildCount() > 0));
        // The listener field is read by reflection so the test can fire click and dismiss itself.
        ATSplashExListener ad = ReflectionHelpers.getField(clicked.get(), "atSplashExListener");
        ad.onAdClick(new ATAdInfo("splash"));
        // The pause and resume stand for leaving to the ad's landing page and coming back.
        clicked.pause().resume();
        ad.onAdDismiss(new ATAdInfo("splash"), new ATSplashAdExtraInfo(4));
        assertTrue(clicked.get().isFinishing());
        assertEquals(MainActivity.class, AppDriver.next().getClass());

        ATSplashAd.answer = "nofill";
        SplashActivity noFill = AppDriver.launch(null).get();
        // With no fill the splash finishes on its own.
        assertTrue(AppDriver.await(noFill::isFinishing));
        assertEquals(MainActivity.class, AppDriver.next().getClass());

        ATSplashAd.answer = "timeout";
        // The cached config is cleared so the wait below sees this launch's config arrive.
        MyApplication.appCommonConfigBean = null;
        SplashActivity timeout = AppDriver.launch(null).get();
        assertTrue(AppDriver.await(() -> MyApplication.appCommonConfigBean != null));
        // Once the config has arrived the splash keeps waiting on the ad.
        assertFalse(timeout.isFinishing());
        // Moving the app clock 6000 ms runs the timeout fallback that starts MainActivity.
        AppDriver.advance(6000);
        assertTrue(timeout.isFinishing());
        assertEquals(MainActivity.class, AppDriver.next().getClass());
    }

    @Test
    public void hotRestartAfterAMinuteInBackgroundShowsHotSplashAndReturns() throws Exception {
        consented(PROTECT_MS);
        // No fill lets the first start reach MainActivity at once, and fill is restored for the
        // hot splash.
        ATSplashAd.answer = "nofill";
        SplashActivity splash = AppDriver.launch(null).get();
        assertTrue(AppDriver.await(splash::isFinishing));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ATSplashAd.answer = "fill";

        // ProcessLifecycleOwner is one static instance for every test in this JVM, and activities
        // other tests left started keep it from seeing the app leave: its events are delivered here.
        main.pause().stop();
        MyApplication.appLifecycleObserver.onAppBackgrounded();
        // 61 s in the background is past the minute the test name requires for a hot splash.
        AppDriver.advance(61_000);
        main.start().resume();
        MyApplication.appLifecycleObserver.onAppForegrounded();

        Intent hot = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());
        // The keyRestart extra marks the launch as a hot restart.
        assertTrue(hot.getBooleanExtra("keyRestart", false));
        SplashActivity hotSplash = Robolectric.buildActivity(SplashActivity.class, hot).setup().get();
        // The hot splash uses its own container.
        ViewGroup container = hotSplash.findViewById(R.id.splash_ad_container_hot);
        assertTrue(AppDriver.await(() -> container.getChildCount() > 0));
        tapAdClose(container);
        assertTrue(hotSplash.isFinishing());
        // Closing the hot splash starts nothing, because MainActivity is still below it.
        assertNull(AppDriver.next());
    }

    @Test
    public void splashBackgroundFromConfigShowsOnNextStart() throws Exception {
        AppDriver.launch(null);
        awaitPrivacy(null);
        // The first launch fetches the config, which stores the background as a base64 string in
        // preferences.
        assertTrue(AppDriver.await(() -> !SharedPreferenceProvider.getString("SPLASH_BACKGROUND_BASE_64").isEmpty()));

        SplashActivity next = AppDriver.launch(null).get();
        ImageView background = next.findViewById(R.id.iv_splash);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        // The bitmap's width must match the stub config's image, so the drawable is the one
        // decoded from the stored string.
        assertEquals(36, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }
}
