package com.branolio.jiuguan.activity;

import static com.branolio.jiuguan.widget.WebPageTest.permissionResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.dbflow.ShouCangModle;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras))
                .setup().get();
    }

    /** The WebView shows the page: it enters history and the client hears the load finish. */
    private static void pageLoaded(WebView web, String url) {
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.common_content_tv)).getText().toString();
    }

    @After
    public void resetConfig() {
        MyApplication.appCommonConfigBean = null;
    }

    @Test
    public void searchPageTitlesBackHomeFavouriteAndRefresh() {
        String url = "https://www.baidu.com/s?wd=猫";
        WebviewShowActivity page = open(WebviewShowActivity.class,
                new Intent().putExtra("SEARCG_URL_KEY", url).putExtra("LOGIN_ACCOUNT", "猫"));
        WebView web = page.findViewById(R.id.wb_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        pageLoaded(web, url);
        assertEquals("搜索--猫", title(page));
        shadow.pushEntryToHistory("https://result.example/cat");
        AppDriver.tap(page.findViewById(R.id.rb_mine));
        ShouCangModle saved = DBFlowUtils.getAllShouCangFromDBF().get(0);
        assertEquals("https://result.example/cat", saved.getShoucangUrl());
        shadow.getWebViewClient().onPageFinished(web, "https://result.example/cat");
        assertEquals("https://result.example/cat", title(page)); // Robolectric's page title is its URL
        AppDriver.tap(page.findViewById(R.id.rb_shuaxin));
        assertEquals(1, shadow.getReloadInvocations());

        AppDriver.tap(page.findViewById(R.id.common_back_iv));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        page = open(WebviewShowActivity.class, new Intent().putExtra("SEARCG_URL_KEY", url));
        pageLoaded(page.findViewById(R.id.wb_view), url);
        assertEquals(url, title(page));
        AppDriver.tap(page.findViewById(R.id.rb_shouye));
        assertTrue(page.isFinishing());
    }

    @Test
    public void commonPageTitleAndFavourite() throws Exception {
        CommonWebViewActivity page = open(CommonWebViewActivity.class,
                new Intent().putExtra("url", "https://a.example/").putExtra("isShowShoucang", true));
        WebView web = page.findViewById(R.id.wb_view);
        assertEquals("https://a.example/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://a.example/");
        AppDriver.tap(page.findViewById(R.id.tv_common_shoucang));
        assertEquals("https://a.example/", DBFlowUtils.getAllShouCangFromDBF().get(0).getShoucangUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://a.example/");
        assertEquals("https://a.example/", title(page));

        // the storage permission refused, the page's file chooser gets an empty answer
        boolean[] empty = new boolean[1];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> empty[0] = v == null, null);
        AppDriver.settle(100);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, permissionResult(-1));
        assertTrue(empty[0]);
    }

    @Test
    public void singlePageShowsRewardButtonOnFuliPages() throws Exception {
        MyApplication.appCommonConfigBean = new Gson().fromJson(
                Files.readString(Paths.get("stubs/server/config-app.json")), AppCommonConfigBean.class);
        String fuli = "https://server.example/welfare/a1";
        CommonShowOneFragmentActivity page = open(CommonShowOneFragmentActivity.class,
                new Intent().putExtra("fragmentName", "HomeFragment").putExtra("url", fuli));
        WebView web = page.findViewById(R.id.wb_view);
        assertEquals(fuli, shadowOf(web).getLastLoadedUrl());
        View reward = page.findViewById(R.id.btn_reward_article_advertise);
        pageLoaded(web, fuli);
        assertEquals(View.VISIBLE, reward.getVisibility());
        pageLoaded(web, "https://server.example/thread/1");
        assertEquals(View.GONE, reward.getVisibility());
    }
}
