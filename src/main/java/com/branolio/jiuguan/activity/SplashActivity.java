/*
 * Runs the launch screen: it fetches the remote app config, applies and publishes it, then either
 * asks for privacy consent, shows a splash ad, or leaves at once. Control goes onCreate →
 * getAppConmmonConfig (HTTP callback) → checkPrivacy → showPrivacy, initGangao, initGangaoHot or
 * closeSplashOrJumpMain. The ad listeners and the lifecycle methods share canJumpImmediately and
 * pausedAfterAdClick, so leaving is held back while another screen, such as an ad landing page,
 * covers this one. Every exit path except the consent dialog's buttons goes through
 * closeSplashOrJumpMain, whose hasJumpedToMain guard lets it act only once.
 */
package com.branolio.jiuguan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.activity.main.PrivacyDialog;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.bean.NavigationDataBean;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.utils.AppUtil;
import com.branolio.jiuguan.utils.CommonHttpUtils;
import com.branolio.jiuguan.utils.CommonUtils;
import com.branolio.jiuguan.utils.GlideUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.SPUtil;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "myTag.";
    /**
     * SharedPreferences key for the consent flag; consent counts only together with
     * SP_VERSION_CODE matching the running version.
     */
    private String SP_PRIVACY = "sp_privacy";
    /**
     * SharedPreferences key for the app version code stored when the user last answered the
     * privacy dialog.
     */
    private String SP_VERSION_CODE = "sp_version_code";
    /**
     * Filled by checkPrivacy from SPUtil; false means no consent has been recorded.
     */
    private boolean isCheckPrivacy = false;
    /**
     * Running app version, read in checkPrivacy and written back by both dialog buttons.
     */
    private long currentVersionCode;
    private long consentVersionCode;
    private ATSplashExListener atSplashExListener;
    /**
     * Cold-start ad, created once by initGangao and reused on later calls.
     */
    private ATSplashAd splashAd;
    /**
     * Container the cold-start ad is drawn into; initGangao also resizes it.
     */
    private FrameLayout fl_containner;

    private ImageView ivSplash;

    /**
     * Static, so it is shared by every instance; it is "A" until a config parse reaches the end,
     * then "B". getItemsUrlByName compares it with each navigation link's scheme.
     */
    public static String bottomNavigationTag = "A";

    private NavigationDataBean navigationDataBean;

    /**
     * While true, onAdLoaded drops the load result instead of showing it.
     */
    boolean isTimeout = false;//是否已超时

    /**
     * Set when a load arrives after isShow is already true, that is, after one ad was already
     * shown.
     */
    boolean needShowSplashAd = false;

    private ATSplashExListener atSplashHotExListener;
    private ATSplashAd splashAd_hot;
    private FrameLayout fl_container_hot;
    /**
     * True once show was called for the cold-start ad, either directly in initGangao or from
     * onAdLoaded, so a second load result is not shown again.
     */
    private boolean isShow;

    /**
     * 是否为再次打开App（热启动），由 Intent 的 keyRestart 参数传入
     */
    private boolean isRestart = false;
    /**
     * 是否可以立刻跳转，
     * 因为开屏广告会触发Activity的OnPause操作，当从该Activity触发其他界面之后再回到该界面会触发onResume操作，
     * 所以需要标志位canJumpImmediately，最后由jumpWhenCanClick()根据canJumpImmediately
     * 变量来决定是否跳转
     */
    private boolean canJumpImmediately = false;
    /**
     * 点击广告后本页是否已被落地页盖住过，用来区分点击关闭是在打开落地页前还是回来后报的
     */
    private boolean pausedAfterAdClick = false;
    /**
     * 是否已经跳入mainactivity了
     */
    private boolean hasJumpedToMain = false;

    /**
     * Binds the views, shows the cached splash background, reads the restart flag and starts the
     * config fetch; every later step runs from the HTTP callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//黑色字体模式
                .init();
        ivSplash = findViewById(R.id.iv_splash);
        fl_containner=findViewById(R.id.splash_ad_container);
        fl_container_hot = findViewById(R.id.splash_ad_container_hot);
        // The background is replaced only when a base64 image is stored; otherwise the layout's
        // own image stays.
        if (!TextUtils.isEmpty(SharedPreferenceProvider.getString("SPLASH_BACKGROUND_BASE_64"))) {
            Bitmap bitmap = GlideUtils.base64ToBitmap(SharedPreferenceProvider.getString("SPLASH_BACKGROUND_BASE_64"));
            ivSplash.setImageBitmap(bitmap);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as false, so any launch without keyRestart counts as a cold
            // start.
            isRestart = intent.getBooleanExtra("keyRestart", false);
        }

        getAppConmmonConfig();


    }

    /**
     * Single exit for the splash flow, reached from timeouts, no-ad errors, ad dismissal, onResume
     * and the config checks. On a restart it only finishes, which uncovers the screen below it. On
     * a cold start it opens MainActivity with CLEAR_TOP | SINGLE_TOP, so an existing MainActivity
     * in the task is brought forward instead of a second one being stacked.
     */
    private void closeSplashOrJumpMain() {
        // The guard makes repeated calls from several callbacks harmless; without it MainActivity
        // could be started twice.
        if (hasJumpedToMain) return;
        hasJumpedToMain = true;

        if (isRestart) {
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Two-step handshake: if the flag is set, this exits now; otherwise it only sets the flag so
     * that the next onResume exits. For example, if the ad is dismissed while the screen is in
     * front, the flag is already true from onResume and the exit is immediate.
     */
    private void jumpWhenCanClick() {
        Log.i(TAG, "jumpWhenCanClick canJumpImmediately=" + canJumpImmediately);

       if (canJumpImmediately) {
            closeSplashOrJumpMain();

        } else {
            canJumpImmediately = true;
        }
    }

    private void jump() {
        closeSplashOrJumpMain();
    }

    /**
     * Because onPause always clears the flag, it can be true here only if jumpWhenCanClick set it
     * while this screen was covered, meaning the ad was dismissed meanwhile; in that case the exit
     * happens now.
     */
    protected void onResume() {
        super.onResume();
        // 在跳转其他的Activity，然后回到该页面后，在跳转到MainActivity。
        Log.i(TAG, "onResume canJumpImmediately=" + canJumpImmediately);
        if (canJumpImmediately) {
            jumpWhenCanClick();

        }

        // Set after the check so the first resume, with nothing pending, only arms the flag and
        // does not leave.
        canJumpImmediately = true;
    }

    /**
     * Clearing the flag defers any exit requested while covered until onResume.
     */
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause canJumpImmediately=" + canJumpImmediately);
        canJumpImmediately = false;
        // Set on every pause and cleared by onAdClick, so it tells whether a pause has happened
        // since the last ad click.
        pausedAfterAdClick = true;
    }

    /**
     * Consent holds only if the stored flag is true and it was given for the current version code,
     * so any version change shows the dialog again. With valid consent, the install protect
     * period, then the config's splash switch, then the restart flag decide between leaving and
     * the cold or hot ad.
     */
    private void checkPrivacy() {

        currentVersionCode = AppUtil.getAppVersionCode(this);
        consentVersionCode = (Long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) SPUtil.get(this, SP_PRIVACY, false);

        if (isCheckPrivacy && consentVersionCode == currentVersionCode) {

            //根据返回的数据去开屏广告
            if (MyApplication.isInAdProtectPeriod()) {
                Log.i(TAG, "还在首次安装广告保护期内，本次不初始化广告 SDK、不弹开屏");
                MyApplication.resumeAdProtectCounting();
                closeSplashOrJumpMain();
                return;
            }

            MyApplication.initAdvertiseConfig();


            // Only a loaded config whose kaiping switch is explicitly false skips the ad; with no
            // config the ad branch runs.
            if (MyApplication.appCommonConfigBean != null && !MyApplication.appCommonConfigBean.getGuanggao().getKaiping()) {
                closeSplashOrJumpMain();

            } else {

                if (isRestart) {
                    initGangaoHot();
                } else {

                    initGangao();
                }


            }

        } else {
            showPrivacy();
        }

    }

    /**
     * 初始化广告
     */
    private void initGangao() {
        // Sizes the container to the screen and passes that size to the SDK, then shows a cached
        // ad or starts a load. In portrait the height is 1.1 times the screen height, for example
        // 1080×2340 gives width 1080 and height (int)(2340 × 1.1) = 2574. Landscape locks sensor
        // landscape and uses the exact screen size. Any other orientation is handled like
        // portrait. The listener and the ad object are each created only on the first call.
        Log.v("myTag", ".initGangao=");
        //splash_ad_container 是开发者用来放开屏广告的自定义布局。
        ViewGroup.LayoutParams layoutParams = fl_containner.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.1);
        }
        //如果有需要，可以监听到开屏广告展示。
        if (atSplashExListener == null) {
            atSplashExListener = new ATSplashExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {
                    Log.i(TAG, "onDeeplinkCallback---------:" + atAdInfo.toString());
                }

                @Override
                public void onAdLoaded(boolean b) {

                    // A load that arrives after the timeout flag is set is only logged.
                    if (isTimeout) {
                        Log.i(TAG, "onAdLoadTimeout---------:" + isTimeout);
                        return;
                    }
                    if (!isShow) {
                        isShow = true;
                        splashAd.show(SplashActivity.this, fl_containner);
                    } else {
                        needShowSplashAd = true;
                    }
                }

                /**
                 * 广告加载超时回调
                 */
                @Override
                public void onAdLoadTimeout() {
                    Log.i(TAG, "onAdLoadTimeout---------:");
                    // Leaves only when no request is still in flight, so a later load or error
                    // callback can still finish the flow.
                    if (!splashAd.checkAdStatus().isLoading()) {
                        jump();
                    }
                }

                public void onNoAdError(AdError adError) {
                    Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                    //当前没有正在请求广告时才跳转
                    if (!splashAd.checkAdStatus().isLoading()) {
                        jump();
                    }
                }

                @Override
                public void onAdClick(ATAdInfo aTAdInfo) {
                    Log.i(TAG, "onAdClick---------:" + aTAdInfo.toString());
                    // Starts a fresh click window; any onPause after this sets the flag again,
                    // which onAdDismiss reads.
                    pausedAfterAdClick = false;
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                    // With no extra info the dismiss type counts as 0, which takes the normal exit
                    // path.
                    int dismissType = atSplashAdExtraInfo == null ? 0 : atSplashAdExtraInfo.getDismissType();
                    Log.i(TAG, "onAdDismiss---------dismissType=" + dismissType);

                    // 4 为点击广告后关闭
                    if (dismissType == 4 && canJumpImmediately && !pausedAfterAdClick) {
                        Log.i(TAG, "onAdDismiss---------点击广告，跳转押后到落地页关闭之后");
                        canJumpImmediately = false;
                    }

                    jumpWhenCanClick();
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

                @Override
                public void onSplashAdReward(ATAdInfo atAdInfo) {

                }
            };
        }


        if (splashAd == null) {
            // The placement id comes from the published config; 6000 is the load timeout passed to
            // the SDK.
            splashAd = new ATSplashAd(this, MyApplication.appCommonConfigBean.getGuanggaoid().getKaipin(), atSplashExListener, 6000);
        }

        Map<String, Object> localMap = new HashMap<>();
        // The SDK receives the container size computed above in the local extra map, together with
        // the click-confirm setting.
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        localMap.put("ad_click_confirm_status", true);

        splashAd.setLocalExtra(localMap);

        //判断广告是否ready
        boolean isReady = splashAd.isAdReady();

        if (isReady) {
            //广告可以展示
            Log.i(TAG, "SplashAd is ready to show.");
            // An ad already cached is shown at once; no load result will come for it.
            isShow = true;
            splashAd.show(SplashActivity.this, fl_containner);

        } else {
            isShow = false;
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            //广告没有准备好，请拉取新的广告
            splashAd.loadAd();
        }
    }


    /**
     * Hot-start counterpart of initGangao with the same sizing and exit handling. It builds a new
     * listener on each call, but the ad object is created only once. Unlike the cold path, a load
     * result is always shown, with no isShow or isTimeout check.
     */
    private void initGangaoHot() {
        Log.v("myTag", ".initGangaoHot=");
        //splash_ad_container 是开发者用来放开屏广告的自定义布局。
        ViewGroup.LayoutParams layoutParams = fl_container_hot.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.1);
        }

        //如果有需要，可以监听到开屏广告展示。
        atSplashHotExListener = new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean success) {
                Log.i(TAG, "onDeeplinkCallback---------:" + atAdInfo.toString());
            }

            @Override
            public void onAdLoaded(boolean b) {

                // Logs the top cached ad's info before showing it.
                Log.v("myTag.status", splashAd_hot.checkAdStatus().getATTopAdInfo().toString());

                splashAd_hot.show(SplashActivity.this, fl_container_hot);

            }

            /**
             * 广告加载超时回调
             */
            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "onAdLoadTimeout---------:");
                // Exits only when the hot ad is no longer loading, as on the cold path.
                if (!splashAd_hot.checkAdStatus().isLoading()) {
                    jump();
                }
            }

            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                //当前没有正在请求广告时才跳转
                if (!splashAd_hot.checkAdStatus().isLoading()) {
                    jump();
                }
            }

            @Override
            public void onAdClick(ATAdInfo aTAdInfo) {
                Log.i(TAG, "onAdClick---------:" + aTAdInfo.toString());
                pausedAfterAdClick = false;
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                int dismissType = atSplashAdExtraInfo == null ? 0 : atSplashAdExtraInfo.getDismissType();
                Log.i(TAG, "onAdDismiss---------dismissType=" + dismissType);

                // 4 为点击广告后关闭
                if (dismissType == 4 && canJumpImmediately && !pausedAfterAdClick) {
                    Log.i(TAG, "onAdDismiss---------点击广告，跳转押后到落地页关闭之后");
                    canJumpImmediately = false;
                }

                jumpWhenCanClick();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onSplashAdReward(ATAdInfo atAdInfo) {

            }
        };


        if (splashAd_hot == null) {
            splashAd_hot = new ATSplashAd(this, MyApplication.appCommonConfigBean.getGuanggaoid().getKaipin(), atSplashHotExListener, 6000);
        }

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        localMap.put("ad_click_confirm_status", true);

        splashAd_hot.setLocalExtra(localMap);

        //判断广告是否ready
        boolean isReady = splashAd_hot.isAdReady();
        if (isReady) {
            // Logs the top cached ad's info, then shows the ad right away because it is already
            // cached.
            Log.v("myTag.status", splashAd_hot.checkAdStatus().getATTopAdInfo().toString());
            //广告可以展示
            splashAd_hot.show(SplashActivity.this, fl_container_hot);
        } else {
            //广告没有准备好，请拉取新的广告
            splashAd_hot.loadAd();
        }
    }


    /**
     * Shows the consent dialog, styling the two key phrases inside privacy_tips as colored, 14dp,
     * underline-free links that open the privacy policy and the user agreement in
     * CommonShowOneFragmentActivity. Each key phrase must occur in privacy_tips: indexOf gives -1
     * otherwise, and setSpan does not accept a negative start. Only the first occurrence of each
     * phrase is styled.
     */
    private void showPrivacy() {
        PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this);
        TextView tvPrivacytips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);

        dialog.show();


        String strPrivacyTips = getResources().getString(R.string.privacy_tips);
        String strPrivacyTipsKey1 = getResources().getString(R.string.privacy_tips_key1);
        String strPrivacyTipsKey2 = getResources().getString(R.string.privacy_tips_key2);

        int strPrivacyTipsKey1Pos = strPrivacyTips.indexOf(strPrivacyTipsKey1);
        int strPrivacyTipsKey2Pos = strPrivacyTips.indexOf(strPrivacyTipsKey2);

        SpannableString spannedPrivacyTips = new SpannableString(strPrivacyTips);

        spannedPrivacyTips.setSpan(new ForegroundColorSpan(PeiseUtils.zhuse(SplashActivity.this)), strPrivacyTipsKey1Pos, strPrivacyTipsKey1Pos + strPrivacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannedPrivacyTips.setSpan(new ForegroundColorSpan(PeiseUtils.zhuse(SplashActivity.this)), strPrivacyTipsKey2Pos, strPrivacyTipsKey2Pos + strPrivacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannedPrivacyTips.setSpan(new AbsoluteSizeSpan(14, true), strPrivacyTipsKey1Pos, strPrivacyTipsKey1Pos + strPrivacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannedPrivacyTips.setSpan(new AbsoluteSizeSpan(14, true), strPrivacyTipsKey2Pos, strPrivacyTipsKey2Pos + strPrivacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannedPrivacyTips.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {


                // The page URL is BASE_URL plus the path found by name; if nothing matches, the
                // path is empty and the URL is BASE_URL alone.
                Intent intent = new Intent(SplashActivity.this, CommonShowOneFragmentActivity.class);
                intent.putExtra("fragmentName", "HomeFragment");
                intent.putExtra("url", ApiUrl.BASE_URL + getItemsUrlByName("隐私政策"));
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, strPrivacyTipsKey1Pos, strPrivacyTipsKey1Pos + strPrivacyTipsKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        spannedPrivacyTips.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(SplashActivity.this, CommonShowOneFragmentActivity.class);
                intent.putExtra("fragmentName", "HomeFragment");
                intent.putExtra("url", ApiUrl.BASE_URL + getItemsUrlByName("用户协议"));
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, strPrivacyTipsKey2Pos, strPrivacyTipsKey2Pos + strPrivacyTipsKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tap background.
        tvPrivacytips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacytips.setMovementMethod(LinkMovementMethod.getInstance());

        tvPrivacytips.setText(spannedPrivacyTips);

        //获取屏幕宽高（方式有多种）
        Display display = getWindowManager().getDefaultDisplay();
        //加载要设置参数的控件的LayoutParams参数
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        //设置宽度为屏幕的0.8
        lp.width = (int) (display.getWidth() * 0.8);
        // The width was set to 80% of the display width, for example 1080 gives 864.
        dialog.getWindow().setAttributes(lp);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining stores the current version with consent false and closes, so the
                // dialog appears again on the next launch.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY, false);
                SplashActivity.this.finish();
            }
        });

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting ties consent to this version code, so checkPrivacy skips the dialog
                // until the version changes. This path opens MainActivity directly, without a
                // splash ad.
                SPUtil.put(SplashActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(SplashActivity.this, SP_PRIVACY, true);

                MyApplication.resumeAdProtectCounting();

                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();

                // The ad SDK is set up only after the rest of the protect period; a negative
                // remainder is clamped to 0, so an already elapsed period means setup on the next
                // main-loop turn.
                long remainMs = MyApplication.getAdProtectRemainMs();
                if (remainMs < 0) remainMs = 0;
                Log.i(TAG, "首次安装，广告 SDK 将在 " + remainMs + "ms 后初始化");

                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    MyApplication.initAdvertiseConfig();
                }, remainMs);

            }
        });
    }

    /**
     * Looks up a page path by its display name, first in the config's xieyi list, then in the
     * items of navigation links whose scheme equals bottomNavigationTag. With no match, or with no
     * navigation data, it returns an empty string rather than null.
     */
    private String getItemsUrlByName(String keyname) {
        // 优先从配置顶层 xieyi 数组中取（隐私政策 / 用户协议）
        if (MyApplication.appCommonConfigBean != null
                && MyApplication.appCommonConfigBean.getXieyi() != null) {
            for (AppCommonConfigBean.XieyiItemBean xi : MyApplication.appCommonConfigBean.getXieyi()) {
                if (xi != null && TextUtils.equals(keyname, xi.getName())) {
                    return xi.getUrl();
                }
            }
        }
        // 兼容底部导航取法（scheme 匹配 bottomNavigationTag）
        if (navigationDataBean == null) return "";
        // Reached when xieyi has no entry with this name; the first matching item wins.
        for (NavigationDataBean.LinksDTO linksDTO : navigationDataBean.getLinks()) {
            if (TextUtils.equals(bottomNavigationTag, linksDTO.getScheme())) {
                for (NavigationDataBean.LinksDTO.ItemsDTO itemsDTO : linksDTO.getItems()) {
                    if (TextUtils.equals(keyname, itemsDTO.getName())) {
                        return itemsDTO.getUrl();
                    }
                }

            }
        }
        return "";
    }

    /**
     * The whole splash flow continues only from this callback. If parsing or a step before
     * checkPrivacy throws, the flow goes on with the config already published; with none, the
     * exception is only printed and the user stays on the splash screen.
     */
    private void getAppConmmonConfig() {

        // In the callback, parse → version filter → site base URL → publish → splash image →
        // navigation data → checkPrivacy.
        CommonHttpUtils.get("https://config.example/config-app.json", json -> {
            // Set just before checkPrivacy, so an exception thrown inside checkPrivacy does not
            // lead to a second call from the catch block.
            boolean privacyChecked = false;
            try {
                AppCommonConfigBean appCommonConfigBean = new Gson().fromJson(json, AppCommonConfigBean.class);
                // 按当前版本应用配置过滤
                CommonUtils.applyVersionConfigFilter(this, appCommonConfigBean);
                // 应用当前选中站点（如果用户已选）
                String zhandianBaseUrl = CommonUtils.getCurrentZhandianBaseUrl();
                if (!TextUtils.isEmpty(zhandianBaseUrl)) {
                    // The chosen site's base URL replaces the default before the config is
                    // published, so links built later, such as the consent pages, use that site.
                    ApiUrl.BASE_URL = zhandianBaseUrl;
                    Log.v("myTag", "冷启动按选中站点重设 BASE_URL=" + ApiUrl.BASE_URL);
                }

                // Published before the image and navigation steps, so a failure after this line
                // still continues with the new config.
                MyApplication.appCommonConfigBean = appCommonConfigBean;

                // Hands the configured splash image URL to GlideUtils.
                GlideUtils.urlToBitMap(appCommonConfigBean.getKaiping().getImg());

                bottomNavigationTag = "B";
                navigationDataBean = appCommonConfigBean.getNavigation();
                privacyChecked = true;
                checkPrivacy();
            } catch (Exception e) {
               e.printStackTrace();
               // 配置缺少某项时用已发布的配置照常往下走，不停在开屏页
               if (!privacyChecked && MyApplication.appCommonConfigBean != null) checkPrivacy();
            }


        });

    }



}
