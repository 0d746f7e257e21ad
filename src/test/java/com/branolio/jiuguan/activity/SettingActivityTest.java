/*
 * Drives the settings screen through four actions on one activity. The privacy link opens the
 * common web view activity. Clearing the cache with the history box checked empties the read
 * history and search tables. Confirming logout clears the stored account and its avatar URL and
 * starts MainActivity. Each copy button in the feedback dialog puts its text on the clipboard.
 * Dialogs are reached through AppDriver.dialog, which returns only a dialog that is still showing.
 */
package com.branolio.jiuguan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.branolio.jiuguan.AppDriver;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void privacyClearCacheLogoutAndFeedback() {
        Context app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();

        AppDriver.tap(settings.findViewById(R.id.tv_yinsi));
        // AppDriver.next builds and resumes the activity that the tap started.
        CommonWebViewActivity privacy = AppDriver.next();
        assertEquals("http://privacy.example/content/agreement/privacy_agreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.wb_view)).getLastLoadedUrl());
        // The favourite button stays visible on the privacy page.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.tv_common_shoucang).getVisibility());

        // One read history row and one search row are inserted so that clearing has something to
        // remove.
        DBFlowUtils.insertReadHistory("https://a.example/", "A");
        DBFlowUtils.insertShouSuo("猫");
        AppDriver.tap(settings.findViewById(R.id.tv_clear_cache));
        Dialog dialog = AppDriver.dialog();
        ((CheckBox) dialog.findViewById(R.id.cb_clear_history)).setChecked(true);
        AppDriver.tap(dialog.findViewById(R.id.ok));
        assertTrue(DBFlowUtils.getAllReadHistoryFromDBF().isEmpty());
        assertTrue(DBFlowUtils.getAllShouSuoFromDBF().isEmpty());

        // Both login keys are filled first, so the assertions show that logout overwrote them.
        SharedPreferenceProvider.saveString("LOGIN_ACCOUNT", "user1");
        SharedPreferenceProvider.saveString("LOGIN_ACCOUNT_TOUXIANG", "https://a.example/me.png");
        AppDriver.tap(settings.findViewById(R.id.tv_login_out));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.ok));
        assertEquals("", SharedPreferenceProvider.getString("LOGIN_ACCOUNT"));
        assertEquals("", SharedPreferenceProvider.getString("LOGIN_ACCOUNT_TOUXIANG"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The feedback dialog is opened again for the second copy because each copy button closes
        // it.
        AppDriver.tap(settings.findViewById(R.id.tv_problem_feedback));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.tv_cope_qq));
        assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.tap(settings.findViewById(R.id.tv_problem_feedback));
        AppDriver.tap(AppDriver.dialog().findViewById(R.id.tv_cope_email));
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After copying, no dialog is left showing.
        assertEquals(null, AppDriver.dialog());
    }
}
