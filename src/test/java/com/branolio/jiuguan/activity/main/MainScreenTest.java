package com.branolio.jiuguan.activity.main;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.SplashActivity;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.utils.SPUtil;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.jiuguan.utils.ZhandianBadgeManager;
import com.branolio.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen jobs from the launcher: bottom navigation, site/community drawers, update check, unread count. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final AppCommonConfigBean savedConfig = MyApplication.appCommonConfigBean;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MainActivity> mains = new ArrayList<>();

    @After
    public void tearDown() {
        mains.forEach(EventBus.getDefault()::unregister);
        StubServer.stop();
        StubServer.unreadCount = 3;
        MyApplication.appCommonConfigBean = savedConfig;
        SplashActivity.bottomNavigationTag = "A";
        ApiUrl.BASE_URL = "https://server.example";
        MainActivity.mMainActivity = null;
    }

    /** Launch, then change the loaded config (if asked) before tapping Enter on the privacy dialog. */
    private MainActivity start(String configVersion, String update) throws Exception {
        SplashActivity splash = AppDriver.launch(null).get();
        assertTrue(AppDriver.await(() -> AppDriver.dialog() != null || splash.isFinishing()));
        if (configVersion != null) {
            MyApplication.appCommonConfigBean.getVersion().setVersion(configVersion);
            MyApplication.appCommonConfigBean.getVersion().setUpdate(update);
        }
        if (!splash.isFinishing()) {
            AppDriver.dialog().findViewById(R.id.btn_enter).performClick();
        }
        return next();
    }

    private MainActivity next() {
        MainActivity main = AppDriver.next();
        mains.add(main);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String url(CommonBannerFragment fragment) {
        return shadowOf(fragment.getHomeFragmentWebview()).getLastLoadedUrl();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static int topPixel(TextView tab) {
        Drawable top = tab.getCompoundDrawables()[1];
        return top instanceof BitmapDrawable ? ((BitmapDrawable) top).getBitmap().getPixel(0, 0) & 0xFFFFFF : -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bottomNavigationStyleB() throws Exception {
        MainActivity main = start(null, null);
        assertTrue(main.cv_bottom.isShown() && main.rg_main_bottom_two.isShown() && !main.rg_main_bottom_one.isShown());
        assertEquals("https://server.example/", url(main.homeFragment));
        // tab icons from config tubiao: img2 (orange) on the checked tab, img1 (grey) on the others
        assertTrue(AppDriver.await(() -> topPixel(main.rb_zhuzhan_two) == 0xCE731E && topPixel(main.rb_faxian_two) == 0x8A8A8A));

        main.rb_faxian_two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://server.example/discover", url(main.shipinFragment));
        assertTrue(main.shipinFragment.isVisible() && main.homeFragment.isHidden());
        assertTrue(AppDriver.await(() -> topPixel(main.rb_faxian_two) == 0xCE731E && topPixel(main.rb_zhuzhan_two) == 0x8A8A8A));

        // not logged in: messages, publish and mine open the login page, once each
        for (TextView button : new TextView[]{main.rb_xiaoxi_two, main.rb_fabiao_two, main.rb_mine_two}) {
            button.performClick();
            Intent login = nextStarted();
            assertEquals(CommonShowOneFragmentActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("https://server.example/login", login.getStringExtra("url"));
            assertNull(nextStarted());
        }

        SharedPreferenceProvider.saveBoolean("APP_HAD_LOGIN", true);
        main.rb_xiaoxi_two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://server.example/message", url(main.fuliFragment));
        main.rb_mine_two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://server.example/mine", url(main.mineFragment));
        main.rb_fabiao_two.performClick();
        Intent publish = nextStarted();
        assertEquals(CommonShowOneFragmentActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("https://server.example/publish", publish.getStringExtra("url"));

        // back: goes back in the page while it can, then asks once more, then closes
        shadowOf(main.mineFragment.getHomeFragmentWebview()).setCanGoBack(true);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(main.mineFragment.getHomeFragmentWebview()).getGoBackInvocations());
        shadowOf(main.mineFragment.getHomeFragmentWebview()).setCanGoBack(false);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** One display frame: the clock moves on and the window draws (drawer animations run while drawing). */
    private boolean frame() {
        AppDriver.advance(20);
        MainActivity.mMainActivity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static String row(RecyclerView list, int position) {
        return AppDriver.text(list.findViewHolderForAdapterPosition(position).itemView).replace('\n', ' ').trim();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void siteAndCommunityDrawers() throws Exception {
        ReflectionHelpers.setStaticField(ZhandianBadgeManager.class, "sInstance", null);
        MainActivity main = start(null, null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView list = main.findViewById(R.id.rv_zhandian);
        TextView title = main.findViewById(R.id.tv_drawer_title);

        // community: the top-bar button of the discover tab
        main.rb_faxian_two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View shequButton = main.shipinFragment.getView().findViewById(R.id.ll_change_shequ);
        assertTrue(shequButton.isShown());
        shequButton.performClick();
        assertTrue(AppDriver.await(() -> frame() && drawer.isDrawerOpen(Gravity.START) && list.getChildCount() == 2
                && row(list, 1).endsWith("1.2k")));
        assertEquals("切换社区", title.getText().toString());
        assertEquals("生活社区 7", row(list, 0));
        assertEquals("数码社区 1.2k", row(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c2", SharedPreferenceProvider.getString("APP_SELECT_SHEQU"));
        assertTrue(main.rb_faxian_two.isChecked() && main.shipinFragment.isVisible());
        assertEquals("https://forum.badgehost.example/c/tech", url(main.shipinFragment));
        assertTrue(AppDriver.await(() -> frame() && !drawer.isDrawerVisible(Gravity.START)));

        // site: the top-bar button of the home tab
        main.rb_zhuzhan_two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View siteButton = main.homeFragment.getView().findViewById(R.id.ll_change_zhandian);
        assertTrue(siteButton.isShown());
        siteButton.performClick();
        assertTrue(AppDriver.await(() -> frame() && drawer.isDrawerOpen(Gravity.START) && "切换站点".contentEquals(title.getText())
                && row(list, 0).equals("主站 2")));
        assertEquals("论坛站 1.2k", row(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("z2", SharedPreferenceProvider.getString("APP_SELECT_ZHANDIAN"));
        assertEquals("https://forum.badgehost.example", ApiUrl.BASE_URL);
        assertTrue(main.isFinishing());
        MainActivity restarted = next();
        assertTrue(restarted.getIntent().getBooleanExtra("recreate_flag", false));
        assertEquals("https://forum.badgehost.example/", url(restarted.homeFragment));
    }

    @Test
    public void updateCheck() throws Exception {
        // optional update: Ignore dismisses and stores the time; Update downloads and installs
        MainActivity main = start("2", "0");
        TextView exit = ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit);
        assertEquals("检测到新的版本\n修复已知问题，提升稳定性。\n忽略\n立即更新\n", AppDriver.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        SPUtil.put(main, "sp_versionTime_code", "2000-01-01 00:00:00");
        exit.performClick();
        assertNull(AppDriver.dialog());
        assertEquals(SPUtil.getCurrentTime().substring(0, 10), String.valueOf(SPUtil.get(main, "sp_versionTime_code", "")).substring(0, 10));

        main = start("2", "0");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        ProgressDialog progress = (ProgressDialog) AppDriver.dialog();
        Intent install = null;
        for (int i = 0; i < 1500 && install == null; i++) {
            AppDriver.settle(10);
            install = nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.branolio.jiuguan.fileprovider/files/layaHotel.apk", install.getData().toString());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/files/download/app-2.apk").toPath()),
                Files.readAllBytes(new File(main.getFilesDir(), "layaHotel.apk").toPath())));

        // forced update: no Ignore, the exit button ends the app
        start("2", "1");
        TextView forcedExit = ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit);
        assertEquals("暂不更新", forcedExit.getText().toString());
        forcedExit.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unreadMessagesOnTheMessagesTab() throws Exception {
        StubServer.unreadCount = 7;
        int before = StubServer.requests().size();
        MainActivity main = start(null, null);
        assertTrue(AppDriver.await(() -> "7".equals(ReflectionHelpers.getField(main.rb_xiaoxi_two, "textMsg"))));
        assertTrue(StubServer.requests().subList(before, StubServer.requests().size()).stream().anyMatch(r -> r.toString().equals("GET https://server.example/api/message/unread_count")));
        StubServer.unreadCount = 150;
        main.rb_xiaoxi_two.performClick();
        assertTrue(AppDriver.await(() -> "99+".equals(ReflectionHelpers.getField(main.rb_xiaoxi_two, "textMsg"))));
    }
}
