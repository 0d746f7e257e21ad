/*
 * Builds the app's main screen: a host for five lazily created web tab fragments, switched by two
 * alternative bottom radio-group layouts, plus a side drawer that switches either the site or the
 * community. Ad work runs through a main-thread handler that waits out the first-install
 * protection window before it loads the interstitial and the rewarded video. Two flags and a
 * stored WebView decide what a finished rewarded video unlocks. Other components talk to the
 * activity through plain EventBus string messages and the static mMainActivity reference. The
 * file-chooser result is routed back to whichever tab's WebView is waiting for it. On start, a
 * version check may show an update dialog that downloads the APK into app-private storage and
 * installs it.
 */
package com.branolio.jiuguan.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.SplashActivity;
import com.branolio.jiuguan.adapter.ZhandianAdapter;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.bean.RewardArticleBean;
import com.branolio.jiuguan.bean.UrlBean;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.mvp.utils.ToastUtils;
import com.branolio.jiuguan.utils.ActivityLifecycleTracker;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.CommonUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.SPUtil;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.jiuguan.utils.SystemUtils;
import com.branolio.jiuguan.utils.ToastUtil;
import com.branolio.jiuguan.utils.ZhandianBadgeManager;
import com.branolio.jiuguan.widget.AdClearDialog;
import com.branolio.jiuguan.widget.CenterImageRadioButton;
import com.branolio.jiuguan.widget.CircleImageView;
import com.branolio.jiuguan.widget.ILoadSuccessCallback;
import com.branolio.jiuguan.widget.MyWebView;
import com.branolio.jiuguan.widget.TipRadioButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every tab fragment is cast to CommonBannerFragment when it becomes selectFragment, so any
 * fragment returned by getFragmentByIndex must extend that type.
 */
public class MainActivity extends CommonActivity<MainM, MainP> implements IMain.IMainV, RadioGroup.OnCheckedChangeListener, ILoadSuccessCallback {
    public static final int FILE_CHOOSER_RESULT_CODE = 800;
    private static final int UPLOAD_PICTURE_REQUEST_CODE = 102;
    /**
     * Points at the running instance from initView until onDestroy. It is static so that other
     * screens and loadChapinAd can reach the activity without holding a reference of their own.
     */
    public static Activity mMainActivity;
    /**
     * These statics are read once from MyApplication.appCommonConfigBean when the class first
     * loads, so that config must already be filled in by then. The page value must also parse as
     * an int, or class initialization throws.
     */
    public static int showCpNeedPageCount = Integer.parseInt(MyApplication.appCommonConfigBean.getPage().getPage());
    public static String chapinCountRules = MyApplication.appCommonConfigBean.getPage().getCount();
    //底部tab页面不显示广告和顶部bar的url规则
    public static String topBannerShowRules = MyApplication.appCommonConfigBean.getPage().getShield();
    public static String isJumpNewCommonWebviewRules = MyApplication.appCommonConfigBean.getPage().getIsJumpNewCommonWebviewRules();
    //顶部bar显示隐藏的url规则
    public static String isShowTopTitleRules = MyApplication.appCommonConfigBean.getPage().getIsShowTopBar();
    public static String isShowBottomStatusRules = MyApplication.appCommonConfigBean.getPage().getIsShowBottomBar();
    public static String isShowHomeBarRules = MyApplication.appCommonConfigBean.getPage().getIsShowHomeBar();
    /**
     * Both flags start from CommonUtils when the class loads. clearChapinAdvertise and
     * clearAllBannerAdvertise only change the in-memory copy afterwards.
     */
    public static Boolean isShowChapingAdByToday = CommonUtils.isShowChapingAdByToday();   //标记今日是否可展示插屏广告
    public static Boolean isShowBannerChapinAdByToday = CommonUtils.isShowBannerChapinAdByToday();   //标记今日是否可展示banner插屏广告
    public static int pageNumClick = 0;  //用于统计用户点击页面的次数，达到后显示插屏广告
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "myTag.";
    @BindView(R.id.cv_bottom)
    CardView cv_bottom;
    @BindView(R.id.rg_main_bottom_two)
    RadioGroup rg_main_bottom_two;
    @BindView(R.id.rg_main_bottom_one)
    RadioGroup rg_main_bottom_one;

    @BindView(R.id.rb_faxian_two)
    TipRadioButton rb_faxian_two;
    @BindView(R.id.rb_xiaoxi_two)
    TipRadioButton rb_xiaoxi_two;
    @BindView(R.id.rb_fabiao_two)
    CenterImageRadioButton rb_fabiao_two;
    @BindView(R.id.rb_mine_two)
    TipRadioButton rb_mine_two;
    HomeFragment homeFragment;
    MineFragment mineFragment;
    ShequFragment shequFragment;
    FuLiFragment fuliFragment;
    ShiPinFragment shipinFragment;
    @BindView(R.id.rb_shipin)
    TipRadioButton rB_shipin;
    @BindView(R.id.rb_shequ)
    TipRadioButton rB_shequ;
    @BindView(R.id.rb_fuli)
    TipRadioButton rb_fuli;
    @BindView(R.id.rb_shouye)
    TipRadioButton mRbShouye;
    @BindView(R.id.rb_mine)
    TipRadioButton mRbAddShouCang;
    @BindView(R.id.btn_reward_article_advertise)
    TextView tvRewardArticleAd;
    @BindView(R.id.rb_zhuzhan_two)
    TipRadioButton rb_zhuzhan_two;
    private CircleImageView ivTouxiang;
    //当前添加的Fragment
    private CommonBannerFragment selectFragment;
    private boolean isStop;   //app是否在后台
    /**
     * SystemClock.elapsedRealtime taken when the app goes to the background. onAppInQiantai
     * compares it with the return time to decide whether to show the splash again.
     */
    private long lastPauseTime;
    private ProgressDialog updateDialog;
    private final String downAppName = "layaHotel.apk";//下载下来APP的本地名称，不可修改
    /**
     * Filled in initView as getFilesDir()/downAppName. It names the same file that startDownload's
     * FileCallBack writes, so installAPK and the pre-download delete both act on the downloaded
     * APK.
     */
    private String fileName = "";

    /**
     * SharedPreferences key holding the time the update prompt was last handled. initData reads it
     * for the 24-hour check.
     */
    private String SP_VERSIONTIME_CODE = "sp_versionTime_code";
    private List<UrlBean> mBeanList = new ArrayList<>();
    public ATInterstitial mChapingAd;
    private ATRewardVideoAd mRewardVideoAd;
    private boolean isPlayAdFromClearEvent = false;  //通过清除广告确认弹窗打开激励视频广告
    private boolean isPlayAdFromAdClearEvent = false;  //通过网页广告清除事件打开激励视频广告
    /**
     * Holds the WebView of a pending web ad-clear request only from playAdClearFromWeb until
     * notifyAdClearReward, which empties it. A second notify for the same request therefore does
     * nothing.
     */
    private MyWebView adClearWebView = null;
    private String navigationBUnredCount = "0";
    private ZhandianAdapter zhandianAdapter;
    /**
     * Kept in a field so onDestroy can remove exactly this listener from the application-wide
     * observer.
     */
    private ActivityLifecycleTracker.onAppInBackgroundListener lifecycleListener;
    private RecyclerView rv_zhandian;
    private TextView tvDrawerTitle;
    private DrawerLayout drawer_layout;
    private boolean isShequDrawer; // 当前 drawer 是否是社区抽屉（用于切换后继续走站点分支）
    // 放到主线程（Looper）延迟执行插屏/激励的加载任务（支持取消）
    private final Handler adLoadHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. It checks the protection period again when it fires because a
     * resume can reschedule it, and stale timing may still land inside the window. The config is
     * initialised before either ad object is built, because both read ad ids from it.
     */
    private final Runnable adLoadTask = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.isInAdProtectPeriod()) {
                Log.i("myTag", "还在首次安装广告保护期内，本次不加载插屏/激励");
                return;
            }
            MyApplication.initAdvertiseConfig();
            initRewardArticleAdvertise();
            loadChapinAd();
        }
    };

    /** 按剩余保护时长调度广告加载；不在保护期则延迟 10s 加载 */
    private void scheduleAdvertiseLoad() {
        // Remaining protection time in milliseconds. A value of zero or less means the window is
        // over.
        long remain = MyApplication.getAdProtectRemainMs();
        long delayMs;
        if (remain > 0) {
            // The extra 200 ms pushes the run just past the end of the window. With 3000 ms left,
            // for example, the task fires after 3200 ms and isInAdProtectPeriod should then be
            // false.
            delayMs = remain + 200;
            Log.i("myTag", "首次安装广告保护期内，插屏/激励将在 " + delayMs + "ms 后加载");
        } else {
            delayMs = 10000;
        }
        // Dropping any queued run first keeps at most one pending load, even though onAppInQiantai
        // can call this method repeatedly.
        adLoadHandler.removeCallbacks(adLoadTask);
        adLoadHandler.postDelayed(adLoadTask, delayMs);
    }

    @Override
    public void initView() {
        //设置输入框不被软键盘挡住
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registered here and unregistered in onDestroy; onEvent receives the string messages.
        EventBus.getDefault().register(this);
        mMainActivity = this;
        rg_main_bottom_one.setOnCheckedChangeListener(this);
        rg_main_bottom_two.setOnCheckedChangeListener(this);
        // The path must be set before any update dialog can run, because the delete and install
        // steps use it.
        fileName = getFilesDir().getPath() + File.separator + downAppName;
        // The background listener is added before the ads are scheduled, so pause and resume of
        // the protection countdown are tracked from the start.
        addInBackgroundLisener();
        // 初始化广告：按剩余保护时长调度，保护期外延迟 10s
        scheduleAdvertiseLoad();
        setFirstFragment();
        // SplashActivity.bottomNavigationTag picks the layout: "A" shows group one, and any other
        // value, including null, shows group two. Exactly one group is visible.
        rg_main_bottom_one.setVisibility(TextUtils.equals("A", SplashActivity.bottomNavigationTag) ? View.VISIBLE : View.GONE);
        rg_main_bottom_two.setVisibility(!TextUtils.equals("A", SplashActivity.bottomNavigationTag) ? View.VISIBLE : View.GONE);
        rv_zhandian = findViewById(R.id.rv_zhandian);
        drawer_layout = findViewById(R.id.drawer_layout);
        tvDrawerTitle = findViewById(R.id.tv_drawer_title);
        //修改手机状态栏和底部导航按钮颜色为框架背景色
        PeiseUtils.dyeActivityMain(this);
        //启动后异步拉 config 的 clear 广告配置
        AdClearManager.get().fetch(this, false, null);
        //初始化切换站点栏
        zhandianAdapter = new ZhandianAdapter(CommonUtils.getZhandianList());
        // One adapter serves both drawers. isShequDrawer, set by openShequDrawer or
        // openZhandianDrawer, decides whether a tap switches the community or the site.
        zhandianAdapter.setCallBack(item -> {
            if (item == null) return;
            if (isShequDrawer) {
                //切换社区：写入 APP_SELECT_SHEQU，关 drawer，并切到发现 tab 刷新新社区
                SharedPreferenceProvider.saveString("APP_SELECT_SHEQU", item.getId());
                drawer_layout.closeDrawer(Gravity.START);
                // The community choice is saved first, so the reload that follows reads the new
                // APP_SELECT_SHEQU value.
                switchToShequTabAndReload();
                applyTabStatusBar(1);
            } else {
                //切换站点
                SharedPreferenceProvider.saveString("APP_SELECT_ZHANDIAN", item.getId());
                //切换站点，重启url
                if (!TextUtils.isEmpty(item.getYewu_url())) {
                    String yewuUrl = item.getYewu_url();
                    // Cuts the last character of the business URL before it becomes the base URL,
                    // so a value ending in a slash is stored without it. An empty value is skipped
                    // above and BASE_URL stays as it was.
                    ApiUrl.BASE_URL = yewuUrl.substring(0, yewuUrl.length() - 1);
                }
                // The site switch rebuilds the screen: this instance finishes and a fresh
                // MainActivity starts with recreate_flag and no animation, so every tab reloads
                // against the new base URL.
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("recreate_flag", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        rv_zhandian.setLayoutManager(new LinearLayoutManager(this));
        rv_zhandian.setAdapter(zhandianAdapter);
        zhandianAdapter.notifyDataSetChanged();
        //从缓存读 badge 同步展示一次（拉接口未返回前也有值），后台再拉新值并更新
        zhandianAdapter.setBadgeMap(ZhandianBadgeManager.get().getBadges());
        ZhandianBadgeManager.get().fetch(() -> {
            if (zhandianAdapter != null) zhandianAdapter.setBadgeMap(ZhandianBadgeManager.get().getBadges());
        });
    }

    //打开切换站点栏
    public void openZhandianDrawer() {
        // Returns quietly if the drawer views are not bound yet or the site list is null or empty,
        // so the drawer never opens with nothing in it.
        if (drawer_layout == null || zhandianAdapter == null) return;
        List<AppCommonConfigBean.DuozhandianItemBeanData> zhandianList = CommonUtils.getZhandianList();
        if (zhandianList == null || zhandianList.isEmpty()) return;
        // Must be cleared before the list is shown, or a tap would still follow the community
        // branch left over from an earlier openShequDrawer.
        isShequDrawer = false;
        if (tvDrawerTitle != null) tvDrawerTitle.setText("切换站点");
        zhandianAdapter.setNewData(zhandianList);
        drawer_layout.openDrawer(Gravity.START);
    }

    //打开切换社区栏
    public void openShequDrawer() {
        if (drawer_layout == null || zhandianAdapter == null) return;
        List<AppCommonConfigBean.DuozhandianItemBeanData> shequList = CommonUtils.getShequList();
        if (shequList == null || shequList.isEmpty()) return;
        // Marks the drawer as the community drawer so the adapter callback saves APP_SELECT_SHEQU
        // instead of restarting the activity.
        isShequDrawer = true;
        if (tvDrawerTitle != null) tvDrawerTitle.setText("切换社区");
        zhandianAdapter.setNewData(shequList);
        drawer_layout.openDrawer(Gravity.START);
    }

    //切换社区后切到发现 tab 并刷新 WebView 到新选中的社区
    private void switchToShequTabAndReload() {
        // Checking the radio button fires onCheckedChanged, and the explicit switchFragment call
        // also works when that button is not in the visible layout. The second switch to the same
        // fragment returns early.
        if (rb_faxian_two != null) {
            rb_faxian_two.setChecked(true);
            switchFragment(getFragmentByIndex(1));
        }
        //重刷社区 WebView 到新社区
        if (shipinFragment != null) shipinFragment.reloadShequUrl();
    }


    /**
     * 初始化数据, 初始化View 之后回调
     */
    @Override
    public void initData() {
        // 检查上一次记录的时间，超过24H则重新记录当前时间
        boolean isUpdatePromptDue = false;
        try {
            // A missing stored time falls back to a 1999 date, so the first run counts as due. A
            // parse failure also counts as due and is handled below.
            isUpdatePromptDue = SPUtil.judgmentDate(String.valueOf(SPUtil.get(this, SP_VERSIONTIME_CODE, "1999-01-01 01:01:01")), 24);
        } catch (Exception e) {
            e.printStackTrace();
            isUpdatePromptDue = true;
        }
        if (isUpdatePromptDue) {
            judgeIsShowUpdateDialog();
            // The time is stored after the prompt is checked, whether or not a dialog appeared, so
            // the next full check comes at least 24 hours later.
            SPUtil.put(this, SP_VERSIONTIME_CODE, SPUtil.getCurrentTime());
        } else if (TextUtils.equals("1", MyApplication.appCommonConfigBean.getVersion().getUpdate())) {
            // 24 小时内只再提示强制更新
            judgeIsShowUpdateDialog();
        }
    }

    /**
     * Adds the home tab directly rather than through switchFragment, because no fragment is
     * selected yet to hide. It then marks the main-site icon and applies the index-0 status bar
     * color.
     */
    public void setFirstFragment() {
        Fragment shouyeFragment = getFragmentByIndex(0);
        if (shouyeFragment != null) {
            addFragment(shouyeFragment);
        }
        CommonUtils.setBottomNavigationIconSelect(rg_main_bottom_two, R.id.rb_zhuzhan_two);
        applyTabStatusBar(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the selected tab's WebView history. Only when it cannot go back does
        // CommonUtils.myOnpressBack handle the press. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectFragment != null && selectFragment.getHomeFragmentWebview() != null && selectFragment.getHomeFragmentWebview().canGoBack()) {
                selectFragment.getHomeFragmentWebview().goBack();
            } else {
                CommonUtils.myOnpressBack(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccessCallback() {
        // 恢复为应用主题
        setTheme(R.style.AppTheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread-message count on each resume. The result comes back later through
        // onEvent as an unread_count_all message.
        CommonUtils.getNavigationBUnredMessageApi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选取头像
        if (requestCode == UPLOAD_PICTURE_REQUEST_CODE) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (null != selectList && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                String path = localMedia.getPath();
                if (null != ivTouxiang && !TextUtils.isEmpty(path)) {
                    //设置头像
                    Glide.with(this)
                            .load(path)
                            .into(ivTouxiang);
                    SharedPreferenceProvider.saveString("LOGIN_ACCOUNT_TOUXIANG", path);
                } else if (ivTouxiang != null) {
                    ivTouxiang.setImageResource(R.drawable.icon_non_login);
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            //文件选取
            if (resultCode == RESULT_OK) {
                // Every existing tab is offered the result. selectH5File returns at once for tabs
                // with no pending callback, so only the tab that opened the chooser receives the
                // files.
                if (homeFragment != null) {
                    selectH5File(data, homeFragment.getHomeFragmentWebview().getValueCallback());
                }
                if (shequFragment != null) {
                    selectH5File(data, shequFragment.getHomeFragmentWebview().getValueCallback());
                }
                Log.v("myTag", "fuliFragment1=" + fuliFragment);
                if (fuliFragment != null) {
                    selectH5File(data, fuliFragment.getHomeFragmentWebview().getValueCallback());
                }
                if (shipinFragment != null) {
                    selectH5File(data, shipinFragment.getHomeFragmentWebview().getValueCallback());
                }
                if (mineFragment != null) {
                    selectH5File(data, mineFragment.getHomeFragmentWebview().getValueCallback());
                }

            } else {
                // On cancel, each pending callback gets null and is then cleared. The WebView file
                // chooser expects an answer to every request, and a callback left in place could
                // block later chooser calls.
                if (homeFragment != null && homeFragment.getHomeFragmentWebview().getValueCallback() != null) {
                    homeFragment.getHomeFragmentWebview().getValueCallback().onReceiveValue(null);
                    homeFragment.getHomeFragmentWebview().setValueCallback(null);
                }
                if (shequFragment != null) {
                    shequFragment.getHomeFragmentWebview().getValueCallback();
                }
                if (shequFragment != null && shequFragment.getHomeFragmentWebview().getValueCallback() != null) {
                    shequFragment.getHomeFragmentWebview().getValueCallback().onReceiveValue(null);
                    shequFragment.getHomeFragmentWebview().setValueCallback(null);
                }
                if (fuliFragment != null) {
                    fuliFragment.getHomeFragmentWebview().getValueCallback();
                }
                if (fuliFragment != null && fuliFragment.getHomeFragmentWebview().getValueCallback() != null) {
                    fuliFragment.getHomeFragmentWebview().getValueCallback().onReceiveValue(null);
                    fuliFragment.getHomeFragmentWebview().setValueCallback(null);
                }
                if (shipinFragment != null) {
                    shipinFragment.getHomeFragmentWebview().getValueCallback();
                }
                if (shipinFragment != null && shipinFragment.getHomeFragmentWebview().getValueCallback() != null) {
                    shipinFragment.getHomeFragmentWebview().getValueCallback().onReceiveValue(null);
                    shipinFragment.getHomeFragmentWebview().setValueCallback(null);
                }
                if (mineFragment != null) {
                    mineFragment.getHomeFragmentWebview().getValueCallback();
                }
                if (mineFragment != null && mineFragment.getHomeFragmentWebview().getValueCallback() != null) {
                    mineFragment.getHomeFragmentWebview().getValueCallback().onReceiveValue(null);
                    mineFragment.getHomeFragmentWebview().setValueCallback(null);
                }
            }
        }
    }

    /**
     * Multi-select results in ClipData win over the single data URI. For example, three picked
     * files give a three-element Uri array, and a single pick without ClipData gives a one-element
     * array. If neither is present the callback is not called here. Any exception is logged and
     * the cleanup loop below still runs.
     */
    public void selectH5File(Intent data, ValueCallback filePathCallback) {
        if (null == filePathCallback) {
            return;
        }
        try {
            String dataUri = data.getDataString();
            Uri[] uris = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris[i] = clipData.getItemAt(i).getUri();
                    }
                }
            }

            if (uris != null) {
                filePathCallback.onReceiveValue(uris);
            } else if (dataUri != null) {
                filePathCallback.onReceiveValue(new Uri[]{Uri.parse(dataUri)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清空发起本次选择的那个 tab 的回调
        for (CommonBannerFragment f : new CommonBannerFragment[]{homeFragment, shequFragment, fuliFragment, shipinFragment, mineFragment}) {
            if (f != null && f.getHomeFragmentWebview().getValueCallback() == filePathCallback) f.getHomeFragmentWebview().setValueCallback(null);
        }


    }

    /**
     * Fragments are created lazily and cached in fields: 0 home, 1 ShiPin, 2 Shequ, 3 FuLi, 4
     * Mine. Any other index returns null, which the callers here do not check.
     */
    public Fragment getFragmentByIndex(int index) {
        if (index == 0) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            return homeFragment;
        } else if (index == 1) {
            if (shipinFragment == null) {
                shipinFragment = new ShiPinFragment();
            }
            return shipinFragment;
        } else if (index == 2) {
            if (shequFragment == null) {
                shequFragment = new ShequFragment();
            }
            return shequFragment;
        } else if (index == 3) {
            if (fuliFragment == null) {
                fuliFragment = new FuLiFragment();
            }
            return fuliFragment;
        } else if (index == 4) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            return mineFragment;
        }
        return null;
    }

    /**
     * 显示传入的Fragment，并隐藏正在显示的Fragment
     *
     * @param targetFragment 要显示的Fragment
     */
    public void switchFragment(Fragment targetFragment) {
        try {
            // Returns while bActive is false, so switches requested while the activity is not
            // active are dropped rather than queued.
            if (!bActive) {
                return;
            }
            if (targetFragment == selectFragment) {
                return;
            }
            FragmentManager manager = getSupportFragmentManager();
            // Checking both isAdded and the manager's list avoids adding a fragment twice when an
            // add committed with commitAllowingStateLoss has not executed yet.
            if (!targetFragment.isAdded() && !manager.getFragments().contains(targetFragment)) {
                // selectFragment must be non-null here, since it is hidden. setFirstFragment sets
                // it before any tab switch.
                manager.beginTransaction().hide(selectFragment).add(R.id.centerlayout, targetFragment).commitAllowingStateLoss();
            } else {
                manager.beginTransaction().hide(selectFragment).show(targetFragment).commitAllowingStateLoss();
            }
            // The cast is done after the commit. A fragment that is not a CommonBannerFragment
            // would be shown but would leave selectFragment unchanged, because the exception is
            // caught below.
            selectFragment = (CommonBannerFragment) targetFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加Fragment
     *
     * @param fragment 要添加的Fragment
     */
    public void addFragment(Fragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // selectFragment changes only when the fragment is newly added. Adding one that is
            // already attached does nothing.
            if (!fragment.isAdded()) {
                manager.beginTransaction().add(R.id.centerlayout, fragment).commitAllowingStateLoss();
                selectFragment = (CommonBannerFragment) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_reward_article_advertise})
    public void myClick(View view) {
        if (view.getId() == R.id.btn_reward_article_advertise) {
            //播放激励视频免费观看文章url
            showJiLiAdvertise();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The login state is read on each tab change, so the gated tabs respond to a login that
        // just finished.
        boolean isLogin = SharedPreferenceProvider.getBoolean("APP_HAD_LOGIN", false);
        Log.v("myTag", "onCheckedChanged.isLogin=" + isLogin + "checkedId=" + checkedId);
        //两套布局底部按钮换颜色
        CommonUtils.setBottomNavigationIconSelect(rg_main_bottom_two, checkedId);
        switch (checkedId) {
            case R.id.rb_shouye:
            case R.id.rb_zhuzhan_two:
                switchFragment(getFragmentByIndex(0));
                applyTabStatusBar(0);
                break;

            case R.id.rb_faxian_two:
            case R.id.rb_shipin:
                switchFragment(getFragmentByIndex(1));
                applyTabStatusBar(1);
                break;

            case R.id.rb_shequ:
                switchFragment(getFragmentByIndex(2));
                applyTabStatusBar(2);
                break;

            // The messages tab refreshes the unread count first. Without a login it opens the
            // login page and unchecks itself, so the previous tab's fragment stays shown. With a
            // login it shows fragment index 3.
            case R.id.rb_xiaoxi_two:
                CommonUtils.getNavigationBUnredMessageApi();
                if (!isLogin) {
                    CommonUtils.commonJinruLoginPage(this);
                    rb_xiaoxi_two.setChecked(false);
                    break;
                }
                switchFragment(getFragmentByIndex(3));
                applyTabStatusBar(3);
                break;

            case R.id.rb_fuli:
                switchFragment(getFragmentByIndex(3));
                applyTabStatusBar(3);
                break;

            // Publishing is not a tab. It opens CommonShowOneFragmentActivity with the web URL for
            // position 2, or goes to login, and the button is unchecked in both cases so it never
            // stays selected.
            case R.id.rb_fabiao_two: //跳转到CommonShowOneFragmentActivity
                if (!isLogin) {
                    CommonUtils.commonJinruLoginPage(this);
                } else {
                    Intent toPublish = new Intent(MainActivity.this, CommonShowOneFragmentActivity.class);
                    toPublish.putExtra("fragmentName", "HomeFragment");
                    toPublish.putExtra("url", CommonUtils.getFragmentWebUrlFromPosition(2));
                    startActivity(toPublish);
                }
                rb_fabiao_two.setChecked(false);
                break;
            //个人中心
            case R.id.rb_mine:
                switchFragment(getFragmentByIndex(4));
                applyTabStatusBar(4);
                break;

            case R.id.rb_mine_two:
                if (!isLogin) {
                    CommonUtils.commonJinruLoginPage(this);
                    rb_mine_two.setChecked(false);
                    break;
                }
                switchFragment(getFragmentByIndex(4));
                applyTabStatusBar(4);
                break;
            default:
                break;
        }

    }

    //根据当前 tab index 刷新状态栏和底部导航栏颜色（status=该 tab 背景色；nav=全局框架色）
    private void applyTabStatusBar(int index) {
        // The status bar takes the chosen tab's top color with dark icons, and the navigation bar
        // takes the global frame color from PeiseUtils.ka. Failures are only logged.
        try {
            ImmersionBar.with(this)
                    .statusBarColorInt(PeiseUtils.dingForTab(this, index))
                    .statusBarDarkFont(true)
                    .navigationBarColorInt(PeiseUtils.ka(this))
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments restored by the FragmentManager attach before getFragmentByIndex runs. Binding
        // them here stops a second copy from being created. Only the first instance of each type
        // is kept.
        if (this.homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
        if (this.shequFragment == null && fragment instanceof ShequFragment) {
            shequFragment = (ShequFragment) fragment;
        }
        if (this.shipinFragment == null && fragment instanceof ShiPinFragment) {
            shipinFragment = (ShiPinFragment) fragment;
        }
        if (this.fuliFragment == null && fragment instanceof FuLiFragment) {
            fuliFragment = (FuLiFragment) fragment;
        }
        if (this.mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void getAllUrlSuccess(List<UrlBean> resultBean) {

    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_main;
    }

    /**
     * 判断是否要显示升级提示框   做版本比较
     */
    private void judgeIsShowUpdateDialog() {
        // The remote version must be an integer string. For example, a local versionCode of 12 and
        // a remote 13 show the dialog, while 13 against 13 does not.
        int version = Integer.parseInt(MyApplication.appCommonConfigBean.getVersion().getVersion());
        String downUrl = MyApplication.appCommonConfigBean.getVersion().getUrl();
        String showText = MyApplication.appCommonConfigBean.getVersion().getNote();
        String update = MyApplication.appCommonConfigBean.getVersion().getUpdate();
        int localVersionCode = SystemUtils.getVersionCode(this);
        if (localVersionCode < version) {
            sureUpdateDialog(downUrl, showText, update);
        }

    }

    private void sureUpdateDialog(final String url, String tipStr, String update) {
        PrivacyDialog privacyDialog = new PrivacyDialog(MainActivity.this);
        TextView tv_note = privacyDialog.findViewById(R.id.tv_note);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);
        // The dialog cannot be dismissed by back or an outside tap, so the user has to pick one of
        // the two buttons.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        // The dialog width is 80% of the display width, so a 1080-pixel-wide display gives 864.
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        privacyDialog.getWindow().setAttributes(lp);
        tv_note.setText("检测到新的版本");
        btn_enter.setText("立即更新");
        tv_privacy_tips.setText(tipStr + "");
        if (TextUtils.equals("1", update)) {
            btn_exit.setText("暂不更新");
        } else {
            btn_exit.setText("忽略");
        }
        btn_enter.setOnClickListener(v -> {
            privacyDialog.dismiss();
            //下载APK，并且替换安装
            //删除原有版本
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            // From Android 13 the download starts at once. Below that, WRITE_EXTERNAL_STORAGE is
            // requested through RxPermissions first, and a denial only shows a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startDownload(url);
            } else {
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).doOnNext(granted -> {
                    if (granted) {
                        startDownload(url);
                    } else {
                        ToastUtil.show("获取手机存储权限被拒绝");
                    }
                }).subscribe();
            }
        });
        btn_exit.setOnClickListener(v -> {
            // On a forced update the exit button kills the process, so the app cannot be used on
            // the old version. The optional button dismisses the dialog and stores the current
            // time, which silences the prompt for 24 hours.
            if (TextUtils.equals("1", update)) {
                //强制更新，直接杀死进程
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                privacyDialog.dismiss();
                //每天提示一次，同时记录下时间到Sp存储
                SPUtil.put(MainActivity.this, SP_VERSIONTIME_CODE, SPUtil.getCurrentTime());
            }
        });
    }

    public void startDownload(String url) {
        showUpdateDialog();
        // The file is written to getFilesDir()/downAppName, the same path held in fileName, which
        // installAPK reads.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(getFilesDir().getPath(), downAppName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("下载更新包失败");
                hideUpdateDialog();
            }

            @Override
            public void onResponse(File file, int id) {
                try {
                    // updateDialog is set by showUpdateDialog before the request starts. Here it
                    // is retitled and dismissed, the install is started, and then the dialog is
                    // released so the next download creates a new one.
                    updateDialog.setTitle("下载完成");
                    hideUpdateDialog();
                    CommonUtils.installAPK(fileName);
                    updateDialog.dismiss();
                    updateDialog = null;
                } catch (Exception e) {
                    ToastUtils.show("安装失败");
                    hideUpdateDialog();
                }

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                Log.d("pro==========", "" + progress);
                super.inProgress(progress, total, id);
                // progress arrives as a fraction from 0 to 1, so 0.42 shows as 42 on the dialog's
                // default 0–100 bar.
                updateDialog.setProgress((int) (progress * 100));
            }
        });
    }

    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new ProgressDialog(this);
            updateDialog.setTitle("正在下载");
            updateDialog.setCancelable(false);
            updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
        updateDialog.show();
        PeiseUtils.dyeProgressDialog(updateDialog, this);
    }

    private void hideUpdateDialog() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * 初始化免费看文章的激励视频广告
     */
    private void initRewardArticleAdvertise() {
        // The placement id comes from the config's guanggaoid shipin value. The listener below
        // decides what a completed view unlocks, using the two request flags.
        mRewardVideoAd = new ATRewardVideoAd(this, MyApplication.appCommonConfigBean.getGuanggaoid().getShipin());
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorInfo) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorInfo.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd:" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorInfo.getFullErrorInfo());
                // A failed play resets whichever flag was set. The clear-dialog flow tells the
                // user, and the web flow reports false to the page so it does not wait for ever.
                if (isPlayAdFromClearEvent) {
                    isPlayAdFromClearEvent = false;
                    runOnUiThread(() -> ToastUtil.show("广告播放失败，请稍后再试"));
                }
                if (isPlayAdFromAdClearEvent) {
                    isPlayAdFromAdClearEvent = false;
                    notifyAdClearReward(false);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Closing resets both flows. If onReward already ran, the web flag is false by now
                // and no second, contradicting result goes to the page. The ad is then reloaded
                // for the next show.
                isPlayAdFromClearEvent = false;
                if (isPlayAdFromAdClearEvent) {
                    isPlayAdFromAdClearEvent = false;
                    notifyAdClearReward(false);
                }
                mRewardVideoAd.load();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward:" + entity.toString());
                // The reward goes to exactly one flow: the clear-confirm dialog (store the time,
                // turn off today's interstitials, show a success dialog), then the web ad-clear
                // request (report true), and otherwise the free-article gift dialog.
                if (isPlayAdFromClearEvent) {
                    isPlayAdFromClearEvent = false;
                    //把点击清除时间存下来
                    SharedPreferenceProvider.saveString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME", SPUtil.getCurrentTime());
                    //执行清除插屏广告
                    runOnUiThread(() -> {
                        clearChapinAdvertise();
                        //显示弹窗
                        showClearChapinSuccessDialog();
                    });
                } else if (isPlayAdFromAdClearEvent) {
                    isPlayAdFromAdClearEvent = false;
                    notifyAdClearReward(true);
                } else {
                    runOnUiThread(() -> showPlayVideoFinishGiftDialog());
                }
            }
        });

        // load is skipped when an ad is already cached, so a preloaded ad is not requested again.
        if (!mRewardVideoAd.isAdReady()) {
            // Avoid calling load repeatedly when there's a cache ad
            mRewardVideoAd.load();
        }
    }


    //显示清除广告弹窗
    public void showClearAdvertiseConfirmDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        View button_center_line = privacyDialog.findViewById(R.id.button_center_line);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        privacyDialog.getWindow().setAttributes(lp);
        tv_privacy_tips.setText("观看1条激励视频广告后，今日内将不再显示插屏广告，感谢支持~");
        btn_exit.setVisibility(View.VISIBLE);
        button_center_line.setVisibility(View.VISIBLE);
        btn_exit.setText("取消");
        btn_enter.setText("清除广告");
        btn_exit.setOnClickListener(v -> privacyDialog.dismiss());
        btn_enter.setOnClickListener(v -> {
            privacyDialog.dismiss();
            //播放激励视频广告
            showAdvertiseFromClear();
        });
    }


    private void showClearChapinSuccessDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        View button_center_line = privacyDialog.findViewById(R.id.button_center_line);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.show();
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        privacyDialog.getWindow().setAttributes(lp);
        tv_privacy_tips.setText("今日插屏广告已清除，感谢支持！");
        btn_exit.setVisibility(View.GONE);
        button_center_line.setVisibility(View.GONE);
        btn_enter.setText("知道了");
        btn_enter.setOnClickListener(v -> privacyDialog.dismiss());
    }


    //显示免费看完视频弹窗
    private void showPlayVideoFinishGiftDialog() {
        // The reward article is taken at the position MyApplication holds. -1, a null list or an
        // empty list leave it null, and the dialog then shows and copies an empty string.
        RewardArticleBean rewardArticleBean = null;
        if (null != MyApplication.appCommonConfigBean.getFuli()
                && MyApplication.appCommonConfigBean.getFuli().size() > 0
                && MyApplication.getArticleRewardCurrentPosition() != -1) {

            rewardArticleBean = MyApplication.appCommonConfigBean.getFuli().get(MyApplication.getArticleRewardCurrentPosition());
        }

        // The dialog is built on the top activity, since the video may finish while another screen
        // is in front. Its width is still taken from this activity's display.
        PrivacyDialog privacyDialog = new PrivacyDialog(ActivityUtils.getTopActivity());
        TextView tv_note = privacyDialog.findViewById(R.id.tv_note);
        TextView tv_privacy_tips = privacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = privacyDialog.findViewById(R.id.btn_exit);
        View button_center_line = privacyDialog.findViewById(R.id.button_center_line);
        TextView btn_enter = privacyDialog.findViewById(R.id.btn_enter);
        privacyDialog.setCancelable(false);
        privacyDialog.show();
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = privacyDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8); //设置宽度
        privacyDialog.getWindow().setAttributes(lp);
        tv_note.setText("免费领取");
        tv_privacy_tips.setText(rewardArticleBean != null ? rewardArticleBean.getNote() : "");
        btn_exit.setVisibility(View.GONE);
        button_center_line.setVisibility(View.GONE);
        btn_enter.setText("复制");
        RewardArticleBean finalRewardArticleBean = rewardArticleBean;
        btn_enter.setOnClickListener(v -> {
            privacyDialog.dismiss();
            //点击复制
            ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            cm.setText(finalRewardArticleBean != null ? finalRewardArticleBean.getNote() : "");
            ToastUtil.show("复制成功");
        });
    }

    //执行插屏广告播放代码
    private void doShowChaping() {
        // Shows the interstitial only when one is loaded and this activity is neither finishing
        // nor destroyed, so no ad is opened on a window that is going away.
        if (mChapingAd != null && mChapingAd.isAdReady() && !isFinishing() && !isDestroyed()) {
            mChapingAd.show(MainActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // The tab fields are dropped so a later onAttachFragment on a new instance starts from
        // null.
        homeFragment = null;
        mineFragment = null;
        shequFragment = null;
        fuliFragment = null;
        shipinFragment = null;
        selectFragment = null;
        if (adLoadHandler != null) {
            // Cancels a pending delayed ad load so it cannot run on this instance after it is
            // destroyed.
            adLoadHandler.removeCallbacks(adLoadTask);
        }
        if (lifecycleListener != null) {
            MyApplication.appLifecycleObserver.removeOnAppInBackgroundListener(lifecycleListener);
            lifecycleListener = null;
        }
        EventBus.getDefault().unregister(this);
        // The static is cleared only if it still points here. A site switch starts a new
        // MainActivity whose initView may set mMainActivity before this onDestroy runs.
        if (mMainActivity == this) {
            mMainActivity = null;
        }
        super.onDestroy();
    }


    /**
     * 显示免费看完激励视频广告
     */
    public boolean showJiLiAdvertise() {
        // Returns true only when a video actually starts. Otherwise it asks for a load and returns
        // false, and callers use that false to reset their flags. A null ad object means the
        // delayed load has not run yet.
        if (!MyApplication.appCommonConfigBean.getGuanggao().getJili()) return false;
        // 首次安装广告保护期内广告对象还没创建（延后加载中），本次不播放
        if (mRewardVideoAd == null) {
            Log.i(TAG, "激励视频对象还没创建（还在首次安装广告保护期内），本次不播放");
            return false;
        }
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(this);
            return true;
        } else {
            mRewardVideoAd.load();
            return false;
        }
    }

    public TextView getFreeArticleAdvertiseTextView() {
        return tvRewardArticleAd == null ? null : tvRewardArticleAd;
    }

    /**
     * 来自 Javascript 广告清除事件：播放激励视频并在结束后回调 H5
     *
     * @param webView H5 所在 WebView，用于播放结束后执行 window.adClearVideoReward(success)
     */
    public void playAdClearFromWeb(MyWebView webView) {
        // The WebView is stored before any early exit, so each path below ends in exactly one
        // notifyAdClearReward that reaches this page.
        adClearWebView = webView;
        if (MyApplication.appCommonConfigBean != null
                && MyApplication.appCommonConfigBean.getGuanggao().getJili()) {
            isPlayAdFromAdClearEvent = true;
            // If no video can start now, the flag is reset and the page is told false at once
            // instead of waiting for listener callbacks that will not come.
            if (!showJiLiAdvertise()) {
                isPlayAdFromAdClearEvent = false;
                notifyAdClearReward(false);
            }
            return;
        }
        notifyAdClearReward(false);
    }

    private void notifyAdClearReward(final boolean success) {
        final MyWebView webView = adClearWebView;
        adClearWebView = null;
        if (webView == null) return;
        // The script checks that window.adClearVideoReward exists before calling it, so a page
        // without that function ignores the result. For example, success true yields
        // "window.adClearVideoReward && window.adClearVideoReward(true);".
        final String js = "window.adClearVideoReward && window.adClearVideoReward(" + success + ");";
        // Posting to the WebView runs evaluateJavascript on the view's own thread, even when the
        // ad listener calls from elsewhere.
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    /**
     * 来自 Javascript 广告清除事件：弹出广告清除选择框
     */
    public void showAdClearDialog() {
        // Ad clearing needs a login. Users who are not logged in are sent to the login page and no
        // dialog opens.
        if (!SharedPreferenceProvider.getBoolean("APP_HAD_LOGIN", false)) {
            CommonUtils.commonJinruLoginPage(this);
            return;
        }
        new AdClearDialog(this).show();
    }

    /**
     * 看广告 1 条清除广告
     */
    public void showAdvertiseFromClear() {
        if (!MyApplication.appCommonConfigBean.getGuanggao().getJili()) {
            ToastUtil.show("激励视频广告暂不可用，请稍后再试");
            return;
        }
        // The flag is set before showJiLiAdvertise so an immediate onReward can find it. When no
        // video starts it is reset so a later unrelated reward does not clear interstitials.
        isPlayAdFromClearEvent = true;
        if (!showJiLiAdvertise()) {
            isPlayAdFromClearEvent = false;
            ToastUtil.show("广告正在加载，请稍后再试");
        }
    }

    /**
     * 设置插屏广告不显示
     */
    public void clearChapinAdvertise() {
        // Changes only the in-memory flag that onEvent checks before showing an interstitial. The
        // stored clear time is written in onReward.
        isShowChapingAdByToday = false;
    }

    //清除横幅广告和插屏广告
    public void clearAllBannerAdvertise() {
        // Tabs not created yet are skipped, so only fragments that exist lose their banners. The
        // interstitial flag is turned off as well.
        if (homeFragment != null) {
            homeFragment.clearBannerAdvertise();
        }
        if (shipinFragment != null) {
            shipinFragment.clearBannerAdvertise();
        }
        if (shequFragment != null) {
            shequFragment.clearBannerAdvertise();
        }
        if (fuliFragment != null) {
            fuliFragment.clearBannerAdvertise();
        }
        if (mineFragment != null) {
            mineFragment.clearBannerAdvertise();
        }
        isShowChapingAdByToday = false;
    }
    //清除横幅广告
    public void clearBannerAdvertiseOnly() {
        if (homeFragment != null) {
            homeFragment.clearBannerAdvertise();
        }
        if (shipinFragment != null) {
            shipinFragment.clearBannerAdvertise();
        }
        if (shequFragment != null) {
            shequFragment.clearBannerAdvertise();
        }
        if (fuliFragment != null) {
            fuliFragment.clearBannerAdvertise();
        }
        if (mineFragment != null) {
            mineFragment.clearBannerAdvertise();
        }
    }


    public void hideOrshowBotomBar(boolean isShow, String url) {
        Log.v("myTagBottomBar=", "isShow=" + isShow + ";url=" + url);
        // Group one is hidden no matter what isShow says. Only the card holding the bottom bar
        // follows isShow. The url is used for logging only.
        rg_main_bottom_one.setVisibility(View.GONE);
        cv_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void hideOrShowTopBar(boolean isShow, String url) {
        Log.v("myTagTopBar=", "isShow=" + isShow + ";url=" + url);
        // selectFragment must be set by this point, as it is once setFirstFragment has run.
        selectFragment.hideOrShowTopBar(isShow);
    }

    private void addInBackgroundLisener() {
        lifecycleListener = new ActivityLifecycleTracker.onAppInBackgroundListener() {
            @Override
            public void onAppInBackground() {
                //app 进入后台
                Log.d("myTag", "addInBackgroundLisener.App in background.onstop=true");
                lastPauseTime = SystemClock.elapsedRealtime();
                isStop = true;
                // The first-install ad protection countdown stops while the app is in the
                // background, so background time does not use up the window.
                MyApplication.pauseAdProtectCounting();
            }

            @Override
            public void onAppInQiantai() {
                //app 从后台回到前台
                long nowTime = SystemClock.elapsedRealtime();
                Log.d("myTag", "addInBackgroundLisener.App in background.onAppInQiantai=true");
                MyApplication.resumeAdProtectCounting();
                // Returns after more than 60 seconds in the background open SplashActivity with
                // keyRestart. For example, a 90-second absence shows the splash and a 30-second
                // one does not. isStop ensures a background event was seen first.
                if (isStop && MainActivity.this.getClass() == MainActivity.class && nowTime - lastPauseTime > 60 * 1000L) {
                    //超过60s，走开屏页
                    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                    intent.putExtra("keyRestart", true);
                    startActivity(intent);
                }
                isStop = false;
                //仍在首次安装广告保护期内，按剩余时长重新调度延迟加载任务
                if (MyApplication.isInAdProtectPeriod()) {
                    scheduleAdvertiseLoad();
                }
            }
        };
        MyApplication.appLifecycleObserver.addOnAppInBackgroundListener(lifecycleListener);
    }

    /**
     * 加载插屏
     */
    public void loadChapinAd() {
        Log.v("myTag=", "loadChapinAd.placeId=" +MyApplication.appCommonConfigBean.getGuanggaoid().getChapin());
        // The interstitial object is built once, with the static activity reference as its
        // context. Later calls only reload it.
        if (mChapingAd == null) {
            mChapingAd = new ATInterstitial(mMainActivity, MyApplication.appCommonConfigBean.getGuanggaoid().getChapin());
            mChapingAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // A new ad is loaded when one closes, and again when a video interstitial
                    // starts, so one is ready for the next showChapingBanner event.
                    mChapingAd.load();
                }


                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    mChapingAd.load();

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }
        mChapingAd.load();
    }

    @Subscribe
    public void onEvent(String message) {
        // Each check below is separate, so a single message can trigger several branches when it
        // contains more than one keyword. The first two need an exact match; the rest match
        // substrings.
        if (!TextUtils.isEmpty(message) && TextUtils.equals(message, "refreshLoginStatus")) {
            //刷新当前页面webview登录状态
            if (selectFragment != null) {
                selectFragment.refreshMainActivityWebview();
            }
        }
        //每次从首页跳转别的页面插屏广告才继续展示
        if (!TextUtils.isEmpty(message) && TextUtils.equals(message, "showChapingBanner") && mChapingAd != null && mChapingAd.isAdReady() && isShowChapingAdByToday && !AdClearManager.get().isCleared(AdClearManager.TYPE_CHAPING) && MyApplication.appCommonConfigBean != null && MyApplication.appCommonConfigBean.getGuanggao().getChaping()) {
            doShowChaping();
        }
        if (!TextUtils.isEmpty(message) && message.contains("unread_count_all")) {
            //加载未读信息个数
            if (rb_xiaoxi_two != null) {
                // The prefix is removed to leave the count, so "unread_count_all=5" sets the tip
                // text to "5".
                rb_xiaoxi_two.setTipText(message.replaceAll("unread_count_all=", ""));
            }
        }
        if (!TextUtils.isEmpty(message) && message.contains("refreshFaxianTab")) {
            // 切到发现 tab，并刷新当前页面的 webview
            rb_faxian_two.performClick();
            if (selectFragment != null) {
                selectFragment.refreshMainActivityWebview();
            }
        }
        if (!TextUtils.isEmpty(message) && message.contains("showJiliGuanggao")) {
            //播放激励视频免费观看文章url
            if (MyApplication.appCommonConfigBean != null && MyApplication.appCommonConfigBean.getGuanggao().getJili()) {
                // Unlike the web ad-clear flow, no flag is set here, so a completed video ends in
                // the free-article gift dialog.
                if (!showJiLiAdvertise()) ToastUtil.show("广告正在加载，请稍后再试");
            }
        }
        if (!TextUtils.isEmpty(message) && message.contains("openShequDrawer")) {
            openShequDrawer();
        }
        // openShequDrawer does not contain either substring, so a community request does not also
        // open the site drawer.
        if (!TextUtils.isEmpty(message) && (message.contains("openZhandianDrawer") || message.contains("openDrawer"))) {
            openZhandianDrawer();
        }
    }

}
