/*
 * Hosts one tab's web page in a MyWebView inside a pull-to-refresh layout, and manages a
 * collapsible top ad strip, a reward-reading button and an interstitial click counter around it.
 * Subclasses supply getSelectTabPosition; together with initDeliverPageUrl, it picks the page URL,
 * the colours and which switch buttons appear. onCreateView calls initView, which wires the
 * WebView listeners. Each reported URL re-runs the rules for the bars, the reward button and
 * refresh, while scrolling lazily calls loadAndShowTopBanner, and onBannerLoaded expands fl_banner
 * with an animation. Interstitial counts live in static fields on MainActivity shared by every
 * instance, and a static handler and toast give a three-second notice before the show event is
 * posted.
 */
package com.branolio.jiuguan.activity.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.CommonWebViewActivity;
import com.branolio.jiuguan.activity.SplashActivity;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.mvp.utils.ToastUtils;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.CommonUtils;
import com.branolio.jiuguan.utils.GlideUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.gdt.DownloadApkConfirmDialogWebView;
import com.branolio.jiuguan.widget.BottomhomeDialog;
import com.branolio.jiuguan.widget.MyWebView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base for tab pages: a subclass only returns its tab index, and everything else (URL
 * choice, colours, rules, ads) is driven from that index or from a URL passed in through
 * setCurrenPageUrl.
 */
public abstract class CommonBannerFragment extends Fragment {

    /**
     * Tag used only by the banner SDK callback logs below; other logs use "myTag".
     */
    private String TAG = "HomeFragment";
    MyWebView mWebview;
    ImageView iv_caidan;
    ImageView iv_caidan_two;
    ImageView ivMainReturn;
    private ImageView ivReturnHome;

    private FrameLayout fl_video;
    private FrameLayout fl_top;
    private RelativeLayout rl_top;
    private RelativeLayout rl_top_two;
    private SmartRefreshLayout sr_refresh;
    private TextView tv_home;
    private ATBannerView mBannerView;
    private ImageView imageViewPic;
    // 顶部 adview 容器
    private FrameLayout fl_banner_containner;
    // 底部广告栏容器
    private FrameLayout add_banner_bootom_container;
    /**
     * Kept so startRewardButtonBreathAnim can skip when a pulse is already running and
     * stopRewardButtonBreathAnim can cancel it and reset the scale.
     */
    private ObjectAnimator rewardBreathAnimator;
    /**
     * Last URL the WebView reported; the banner rules in loadAndShowTopBanner and onBannerLoaded
     * are judged against it. It starts as an empty string so the equals check in onReceiverUrl
     * never runs on null.
     */
    private String pageUrl = "";
    /**
     * When non-empty, the fragment shows this URL instead of the tab URL, shows rl_top, hides both
     * switch buttons and colours itself with position -1. It is read in onCreateView, so it must
     * be set before the view is created.
     */
    private String initDeliverPageUrl = "";//从其他页面传递的
    private View statusBarView;
    private ImageView iv_jiantou;
    private LinearLayout ll_change_zhandian;
    private ImageView iv_zhandian_icon;
    private LinearLayout ll_change_shequ;
    private TextView btn_reward_article_advertise;
    private Boolean isShowingTip = false;
    private Boolean isShowingAd = false;
    private ImageView iv_clear_advertise_two;
    private LinearLayout ll_clear_advertise;
    /**
     * Static and bound to the main looper, so the pending interstitial notice is shared across all
     * fragment instances; stopChapingTip clears every message on it at once.
     */
    private static final Handler sChapingTipHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused toast, so repeated notices replace the text instead of stacking several
     * toasts.
     */
    private static Toast sChapingToast;
    /**
     * True from the start of a countdown until stopChapingTip runs; blocks a second countdown from
     * being scheduled while one is pending.
     */
    private static boolean sChapingTipShowing = false;

    /**
     * Link and image for the placeholder picture in the top container, fetched in initGangGao with
     * index 0 and 1 for this tab.
     */
    private String bannerLinkUrl;
    private String bannerImageUrl;
    /**
     * Layout used when imageViewPic is added to the container: full width and 100 px high.
     */
    private FrameLayout.LayoutParams params;
    private TextView textViewClose;
    private FrameLayout fl_banner;
    /**
     * Toggled by the ll_jintou row; true means the user has collapsed the ad strip and the down
     * arrow is shown.
     */
    boolean isArrowDown = false;
    // 顶部广告懒加载
    private boolean mBannerLoadStarted = false;

    /**
     * Posted on fl_banner when scrolling starts inside the ad protection period. When it runs it
     * checks the remaining time again and silently drops if still protected; isAdded keeps it from
     * touching a fragment that has been detached meanwhile.
     */
    private final Runnable bannerDelayTask = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.getAdProtectRemainMs() > 0) {
                return;
            }
            if (isAdded()) {
                loadAndShowTopBanner();
            }
        }
    };

    /**
     * Result of the refresh rule for the current URL. The scroll listener ANDs it with being at
     * the top, so pull-to-refresh only works at the top of pages the rule allows.
     */
    private boolean mRefreshAllowedByRule = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Colours the inflated layout for this tab, or with -1 when showing a passed-in page,
        // matching the colour choice in onConfigurationChanged.
        PeiseUtils.dyeFragmentHome(view,TextUtils.isEmpty(initDeliverPageUrl)?getSelectTabPosition():-1);

        // Both views are created before initView because initGangGao, through initImage, adds
        // imageViewPic to the ad container.
        imageViewPic = new ImageView(getContext());
        textViewClose = new TextView(getContext());
        initView(view);

        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // Finds views and wires listeners. The order matters: initGangGao needs
        // fl_banner_containner and fl_banner assigned first, and mWebview must be found before its
        // clients and listeners are set and the first URL is loaded.
        fl_video = view.findViewById(R.id.fl_video);
        fl_top = view.findViewById(R.id.fl_top);
        rl_top_two = view.findViewById(R.id.rl_top_two);
        rl_top = view.findViewById(R.id.rl_top);
        //如果通过其他页面传递过来的url 显示标题栏
        rl_top.setVisibility(TextUtils.isEmpty(initDeliverPageUrl) ? View.GONE : View.VISIBLE);
        fl_banner_containner = view.findViewById(R.id.adview_container);
        add_banner_bootom_container = view.findViewById(R.id.add_banner_bootom_container);
        statusBarView = view.findViewById(R.id.view1);
        fl_banner = view.findViewById(R.id.fl_banner);
        // Hidden from the start; only bannerExpandAnimated makes it visible, after an ad has
        // loaded or the user taps to expand.
        fl_banner.setVisibility(View.GONE);
        iv_jiantou = view.findViewById(R.id.iv_jiantou);

        ll_change_zhandian = view.findViewById(R.id.ll_change_zhandian);
        iv_zhandian_icon = view.findViewById(R.id.iv_zhandian_icon);

        // 切换站点按钮
        ll_change_zhandian.setOnClickListener(v -> EventBus.getDefault().post("openZhandianDrawer"));
        // Initial state only; onReceiverUrl re-evaluates this visibility for every URL the WebView
        // reports.
        ll_change_zhandian.setVisibility(isShouldShowZhandianSwitch() ? View.VISIBLE : View.GONE);
        AppCommonConfigBean.DuozhandianItemBeanData zhandianBean = CommonUtils.getSelectZhandianBean();
        if (zhandianBean != null) {
            // Round-cornered icon of the currently selected site, radius argument 30; skipped when
            // no site is selected.
            GlideUtils.loadRoudeImage(getActivity(), zhandianBean.getImg(), iv_zhandian_icon, 30);
        }
        // 切换社区按钮
        ll_change_shequ = view.findViewById(R.id.ll_change_shequ);
        // The community switch is optional in the layout, so every use of it is null-guarded.
        if (ll_change_shequ != null) {
            ll_change_shequ.setOnClickListener(v -> EventBus.getDefault().post("openShequDrawer"));
            ll_change_shequ.setVisibility(isShouldShowShequSwitch() ? View.VISIBLE : View.GONE);
            ImageView iv_shequ_icon = view.findViewById(R.id.iv_shequ_icon);
            AppCommonConfigBean.DuozhandianItemBeanData shequBean = CommonUtils.getSelectShequBean();
            if (iv_shequ_icon != null && shequBean != null) {
                GlideUtils.loadRoudeImage(getActivity(), shequBean.getImg(), iv_shequ_icon, 30);
            }
        }
        // 阅读奖励按钮
        btn_reward_article_advertise = view.findViewById(R.id.btn_reward_article_advertise);
        // The click only posts an event; the reward ad itself is handled by whoever subscribes to
        // "showJiliGuanggao".
        btn_reward_article_advertise.setOnClickListener(v -> EventBus.getDefault().post("showJiliGuanggao"));

        CommonUtils.setCommonnStatusBarView(getActivity(), statusBarView);

        iv_clear_advertise_two = view.findViewById(R.id.iv_clear_advertise_two);
        ll_clear_advertise=view.findViewById(R.id.ll_clear_advertise);
        if (ll_clear_advertise != null) {
            ll_clear_advertise.setOnClickListener(v -> {
                // Prefers the host activity when it is MainActivity; otherwise it falls back to
                // the static MainActivity instance, for example when this fragment lives in
                // CommonShowOneFragmentActivity.
                if (getActivity()!=null&& getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).showAdClearDialog();
                }else if (MainActivity.mMainActivity instanceof MainActivity){
                    ((MainActivity) MainActivity.mMainActivity).showAdClearDialog();
                }
            });
        }

        // Runs after the ad containers are found, since it adds views to fl_banner_containner and
        // hides fl_banner through clearBannerAdvertise.
        initGangGao();

        mWebview = view.findViewById(R.id.wb_view);

        iv_caidan = view.findViewById(R.id.iv_caidan);
        iv_caidan_two = view.findViewById(R.id.iv_caidan_two);
        ivMainReturn = view.findViewById(R.id.iv_return);

        tv_home = view.findViewById(R.id.tv_home);

        sr_refresh = view.findViewById(R.id.sr_refresh);
        // Load-more is disabled and the header hides its last-refresh time, so the layout only
        // offers pull-down refresh.
        sr_refresh.setEnableLoadMore(false);//不需要加载更多
        ClassicsHeader refreshHeader = new ClassicsHeader(getActivity());
        refreshHeader.setEnableLastTime(false);
        sr_refresh.setRefreshHeader(refreshHeader);
        sr_refresh.setOnRefreshListener(refreshLayout -> {
            // Closes the header after 1000 ms regardless of how long the reload takes; on tab 3
            // the unread message count is also fetched again.
            refreshLayout.finishRefresh(1000);
            if (getSelectTabPosition() == 3) {//如果点击的是我的，刷新时要重新获取消息数量；
                CommonUtils.getNavigationBUnredMessageApi();
            }
            refreshMainActivityWebview();
        });

        /**
         * 由其他页面跳转过来的，需要增加计数
         * */
        boolean isNeedChapinCountAdd = getActivity().getIntent().getBooleanExtra("isNeedChapinCountAdd", false);
        if (isNeedChapinCountAdd) {
            addChaPingAdvertiseClickNum();
        }
        ivReturnHome = view.findViewById(R.id.iv_main_return);

        // 整行可点击，展开/收起广告栏
        View llJintou = view.findViewById(R.id.ll_jintou);
        // Each tap flips isArrowDown: true collapses the strip and shows the down arrow, false
        // expands it and shows the up arrow.
        llJintou.setOnClickListener(v -> {
            isArrowDown = !isArrowDown;
            if (isArrowDown) {
                iv_jiantou.setImageResource(R.drawable.ic_black_xiangxia);
                bannerCollapseAnimated();
            } else {
                iv_jiantou.setImageResource(R.drawable.ic_black_xiangshang);
                bannerExpandAnimated();
            }
        });

        // Clearing history first means back navigation cannot return to pages seen before;
        // about:blank is loaded when the tab has no URL.
        ivReturnHome.setOnClickListener(v -> {//清空历史，重新加载当前tab页面
            mWebview.clearHistory();
            mWebview.loadUrl(TextUtils.isEmpty(getTabPageUrl()) ? "about:blank" : getTabPageUrl());
        });
        // Inside MainActivity back goes through the shared back handling; in any other host the
        // activity is simply finished.
        ivMainReturn.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                CommonUtils.myOnpressBack(getActivity());
            } else {
                getActivity().finish();
            }
        });
        iv_clear_advertise_two.setOnClickListener(v -> {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showAdvertiseFromClear();
            }
        });
        iv_caidan.setOnClickListener(v -> showPhoneDialog());
        iv_caidan_two.setOnClickListener(v -> showPhoneDialog());

        // The inner client handles file choosing, the loading indicator and full-screen video.
        mWebview.setWebChromeClient(new WebChromeClient());
        //网页标题变化时，未展示的banner隐藏并允许重新加载
        mWebview.setWebViewTitleListener((title, from, url) -> {
            // 如果banner已经展示并有高度，则不改变
            if (fl_banner.getVisibility() == View.VISIBLE && fl_banner.getHeight() > 0) {
                return;
            }
            fl_banner.setVisibility(View.GONE);
            mBannerLoadStarted = false;
        });

        // First load: the passed-in URL, else the tab URL, else about:blank.
        mWebview.loadUrl(TextUtils.isEmpty(getTabPageUrl()) ? "about:blank" : getTabPageUrl());
        mWebview.setWebViewUrlListener(new MyWebView.WebViewUrlListener() {
            @Override
            public void onReceiverUrl(String url) {
                Log.v("myTag", ".currentUrl=" + url);
                // pageUrl feeds the banner rules, so it must track the latest navigation.
                if (!pageUrl.equals(url)) {
                    pageUrl = url;
                }
                // True only when the kaiguan switch equals "1", this is tab 0 and the config lists
                // at least two sites; it drives ll_clear_advertise.
                boolean isOpenMoreZhandian = TextUtils.equals(MyApplication.appCommonConfigBean.getKaiguan().getKaiguan(), "1")
                        && getSelectTabPosition() == 0
                        && MyApplication.appCommonConfigBean.getDuozhandian() != null
                        && MyApplication.appCommonConfigBean.getDuozhandian().size() >= 2;
                if (ll_clear_advertise!=null) {
                    ll_clear_advertise.setVisibility(isOpenMoreZhandian ? View.VISIBLE : View.GONE);
                }
                // 阅读广告相关UI的显示隐藏；
                if(iv_clear_advertise_two!=null) {
                    iv_clear_advertise_two.setVisibility(View.GONE);
                }
                // 顶部栏按钮受规则控制
                if (ll_change_zhandian!= null) {
                    ll_change_zhandian.setVisibility(isShouldShowZhandianSwitch() ? View.VISIBLE : View.GONE);
                }
                if (ll_change_shequ != null) {
                    ll_change_shequ.setVisibility(isShouldShowShequSwitch() ? View.VISIBLE : View.GONE);
                }
                // Bar rules apply only with bottom navigation style "B" inside MainActivity and a
                // non-empty URL; each of the bottom bar, top bar, home bar and reward text is
                // decided by its own rule list matched against the URL.
                if (!TextUtils.isEmpty(url) && TextUtils.equals("B", SplashActivity.bottomNavigationTag) && getActivity() instanceof MainActivity) {
                    /**
                     * 根据url隐藏或显示底部tab栏
                     * */
                    if (getActivity() != null) {
                        //底部状态栏
                        ((MainActivity) getActivity()).hideOrshowBotomBar(CommonUtils.judgNeddShowByRules(MainActivity.isShowBottomStatusRules, url), url);
                    }
                    if (getActivity() != null) {
                        //顶部状态栏
                        ((MainActivity) getActivity()).hideOrShowTopBar(CommonUtils.judgNeddShowByRules(MainActivity.isShowTopTitleRules, url), url);
                    }

                    /**
                     * 根据url隐藏或显示上部的tab栏；
                     * */
                    boolean isShowHomeBar = CommonUtils.judgNeddShowByRules(MainActivity.isShowHomeBarRules, url);
                    Log.v("myTag", ".isShowHomeBar=" + isShowHomeBar + ";url=" + url);
                    // rl_top_two is this fragment's own top row, shown only when the home-bar rule
                    // matches.
                    rl_top_two.setVisibility(isShowHomeBar ? View.VISIBLE : View.GONE);
                    //判断阅读奖励按钮的显示与隐藏
                   if (CommonUtils.isIncludeRewardArticleUrl(url) && MyApplication.appCommonConfigBean.getGuanggao().getJili()) {
                        //显示阅读奖励按钮
                        ((MainActivity) getActivity()).getFreeArticleAdvertiseTextView().setVisibility(View.VISIBLE);
                    } else {
                        //隐藏阅读奖励按钮
                        ((MainActivity) getActivity()).getFreeArticleAdvertiseTextView().setVisibility(View.GONE);
                    }
                } else if ( getActivity() != null &&   getActivity() instanceof CommonShowOneFragmentActivity) {
                    //单页的需要显示和隐藏奖励按钮和动画；
                    if(!TextUtils.isEmpty(initDeliverPageUrl) && MyApplication.appCommonConfigBean.getGuanggao().getJili() && CommonUtils.isIncludeRewardArticleUrl(url)) {
                        btn_reward_article_advertise.setVisibility(View.VISIBLE);
                        startRewardButtonBreathAnim();
                    } else {
                        btn_reward_article_advertise.setVisibility(View.GONE);
                        stopRewardButtonBreathAnim();
                    }
                }

                // 根据刷新规则开启或关闭刷新与拉伸
                mRefreshAllowedByRule = CommonUtils.judgNeddShowByRules(MyApplication.appCommonConfigBean.getRefresh().getUrl(), url);
                sr_refresh.setEnableRefresh(mRefreshAllowedByRule);
                sr_refresh.setEnableOverScrollDrag(mRefreshAllowedByRule);
            }

            @Override
            public void onChapinNeeedAdd(String url) {
                Log.v("myTag", "onChapinNeeedAdd.url=" + url);
                addChaPingAdvertiseClickNum();
            }
        });
        mWebview.setOnWebViewScrollChangeListener(new MyWebView.OnWebViewScrollChangeListener() {
            @Override
            public void onScrollStart() {
                // Inside the protection period the strip is hidden and bannerDelayTask is
                // rescheduled for the remaining time plus 200 ms, so with 1500 ms left it runs
                // after 1700 ms. removeCallbacks first keeps only one pending task across repeated
                // scroll starts.
                long left = MyApplication.getAdProtectRemainMs();
                if (left > 0) {
                    // 保护期内，先隐藏并重排一次定时加载，避免在冷静期立即展示
                    fl_banner.setVisibility(View.GONE);
                    fl_banner.removeCallbacks(bannerDelayTask);
                    fl_banner.postDelayed(bannerDelayTask, left + 200);
                    return;
                }
                loadAndShowTopBanner();
            }

            @Override
            public void onScrollChanged(int scrollTop, boolean isBottom) {
                // Refresh is enabled only at scrollTop 0 on allowed pages; beyond 300 px the
                // banner load is tried, and loadAndShowTopBanner's guards stop repeats on every
                // scroll event.
                Log.v("myTag", "onScrollChanged;" + scrollTop + ";" + "isBottom:" + isBottom);
                // 滚动到顶部且规则允许时才可刷新
                sr_refresh.setEnableRefresh(mRefreshAllowedByRule && scrollTop <= 0);
                // 滚动超过300px时加载banner
                if (scrollTop > 300) {
                    loadAndShowTopBanner();
                }
            }
        });
    }

    /**
     * Runs a chain of guards and starts a load only when all pass. The result arrives in
     * onBannerLoaded, which checks the rules again because the page may change while the ad loads.
     */
    private void loadAndShowTopBanner() {
        if (mBannerView == null) return;
        // 广告保护期内不加载
        if (MyApplication.getAdProtectRemainMs() > 0) return;
        // 已展示或已开始加载则不重复加载
        if (fl_banner.getVisibility() == View.VISIBLE) return;
        if (mBannerLoadStarted) return;
        // The rules are judged against pageUrl, the last URL reported by the WebView, together
        // with the global banner switch.
        boolean shouldShow = CommonUtils.judgNeddShowByRules(MainActivity.topBannerShowRules, pageUrl)
                && MyApplication.appCommonConfigBean != null
                && MyApplication.appCommonConfigBean.getGuanggao().getBanner();
        if (!shouldShow) return;
        if (AdClearManager.get().isCleared(AdClearManager.TYPE_BANNER)) return;

        // The flag is set before loadAd so scroll events during loading cannot start a second
        // request.
        mBannerLoadStarted = true;
        mBannerView.loadAd();
    }

    /**
     * 动画展开广告栏
     */
    private void bannerExpandAnimated() {
        // Grows fl_banner from 0 to its content height over 450 ms. A strip that is already
        // visible with height returns early, so a second load or tap does not restart the
        // animation.
        if (fl_banner.getVisibility() == View.VISIBLE && fl_banner.getHeight() > 0) {
            return;
        }
        ViewGroup.LayoutParams lp = fl_banner.getLayoutParams();

        // 按内容测量目标高度
        fl_banner.setVisibility(View.VISIBLE);
        // Measures at exactly the screen width with unlimited height to get the natural content
        // height; Math.max keeps the target at least 1 so the animator has a range. If the
        // contents measure 168 px, the height steps 0 to 168.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fl_banner.measure(widthSpec, heightSpec);
        int targetHeight = Math.max(fl_banner.getMeasuredHeight(), 1);
        // Height set to 0 before the first frame, so the view becomes visible without flashing at
        // full size.
        lp.height = 0;
        fl_banner.setLayoutParams(lp);

        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.setDuration(450);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            lp.height = (int) animation.getAnimatedValue();
            fl_banner.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Switching to WRAP_CONTENT at the end lets the strip follow later content size
                // changes instead of staying at the animated pixel value.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fl_banner.setLayoutParams(lp);
            }
        });
        animator.start();
    }

    /**
     * 动画收起广告栏
     */
    private void bannerCollapseAnimated() {
        // Nothing visible or zero height means there is nothing to animate, so the strip is just
        // hidden.
        if (fl_banner.getVisibility() != View.VISIBLE) {
            fl_banner.setVisibility(View.GONE);
            return;
        }
        int startHeight = fl_banner.getHeight();
        if (startHeight <= 0) {
            fl_banner.setVisibility(View.GONE);
            return;
        }
        ViewGroup.LayoutParams lp = fl_banner.getLayoutParams();
        // Shrinks from the current on-screen height to 0 over 400 ms.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            lp.height = (int) animation.getAnimatedValue();
            fl_banner.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The shared params go back to WRAP_CONTENT before hiding, so a later expand
                // measures from content again.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fl_banner.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private void initGangGao() {
        // Index 0 gives the link and index 1 the image for this tab's placeholder picture, both
        // used by initImage.
        bannerLinkUrl = CommonUtils.getBannerBottomImgByPosition(getSelectTabPosition(), 0);

        bannerImageUrl = CommonUtils.getBannerBottomImgByPosition(getSelectTabPosition(), 1);

        initImage();

        // 初始化广告
        mBannerView = new ATBannerView(getContext());
        // The placement id comes from the global config, so that config must be loaded before the
        // view is built.
        mBannerView.setPlacementId(MyApplication.appCommonConfigBean.getGuanggaoid().getDingbuhengfu());
        clearBannerAdvertise();
        // The container is sized to the screen width and width/6.4 high; 1080 px gives 1080 / 6.4
        // = 168.75, truncated to 168. The same two numbers go to the SDK through key_width and
        // key_height.
        ViewGroup.LayoutParams layoutParams = fl_banner_containner.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 6.4f);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        localExtra.put("ad_click_confirm_status", true);
        mBannerView.setLocalExtra(localExtra);
        // The ad view fills the container width and takes its own height.
        FrameLayout.LayoutParams bannerViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.WRAP_CONTENT);
        fl_banner_containner.addView(mBannerView, bannerViewParams);
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isReturnBack) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isReturnBack);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                try {
                    if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
                        String info = ((GDTDownloadFirmInfo) networkConfirmInfo).appInfoUrl;
                        DownloadApkConfirmDialogWebView dialog = new DownloadApkConfirmDialogWebView(context, info, ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack);
                        dialog.show();
                        Log.i(TAG, "nonDownloadConfirm open confirm dialog");
                    }
                } catch (Exception e) {
                    GDTDownloadFirmInfo gdtDownloadFirmInfo = ((GDTDownloadFirmInfo) networkConfirmInfo);
                    if (gdtDownloadFirmInfo.confirmCallBack != null) {
                        gdtDownloadFirmInfo.confirmCallBack.onConfirm();
                    }
                }
            }

            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
                if (getContext() != null && CommonUtils.judgNeddShowByRules(MainActivity.topBannerShowRules, pageUrl) && MyApplication.appCommonConfigBean != null && MyApplication.appCommonConfigBean.getGuanggao().getBanner()) {
                    if (AdClearManager.get().isCleared(AdClearManager.TYPE_BANNER)) {
                        return;
                    }
                    mBannerView.setVisibility(View.VISIBLE);
                    // 加载完成后展开广告栏
                    bannerExpandAnimated();
                }
            }
            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed: " + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "onBannerClose:" + entity.toString());
                if (null != fl_banner_containner && null != mBannerView) {
                    mBannerView.setVisibility(View.GONE);
                }
                mBannerLoadStarted = false;
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

        });
        // Brings the ad view to the front so it draws above the placeholder picture.
        fl_banner_containner.bringChildToFront(mBannerView);
    }

    /**
     * 判断顶部切换站点按钮是否应该显示
     * 首页且站点列表有多个站点时显示
     */
    private boolean isShouldShowZhandianSwitch() {
        // Returns false when the config is missing or the zhandian switch is "0"; otherwise it
        // needs no passed-in page, tab 0 and at least two sites. A list with a single site keeps
        // the button hidden.
        if (MyApplication.appCommonConfigBean == null) {
            return false;
        }
        if (MyApplication.appCommonConfigBean.getKaiguan() != null && TextUtils.equals("0", MyApplication.appCommonConfigBean.getKaiguan().getZhandian())) {
            return false;
        }
        List<AppCommonConfigBean.DuozhandianItemBeanData> zhandianList = CommonUtils.getZhandianList();
        // 仅首个fragment（index 0）为首页，且无额外跳转页面时显示
        return TextUtils.isEmpty(initDeliverPageUrl) && getSelectTabPosition() == 0 && zhandianList != null && zhandianList.size() >= 2;
    }

    /**
     * 判断顶部切换社区按钮是否应该显示
     */
    private boolean isShouldShowShequSwitch() {
        // Same pattern for communities: false on missing config or switch "0", else no passed-in
        // page, tab 1 and at least two entries.
        if (MyApplication.appCommonConfigBean == null) {
            return false;
        }
        if (MyApplication.appCommonConfigBean.getKaiguan() != null && TextUtils.equals("0", MyApplication.appCommonConfigBean.getKaiguan().getShequ())) {
            return false;
        }
        List<AppCommonConfigBean.DuozhandianItemBeanData> shequList = CommonUtils.getShequList();
        // 仅社区fragment（index 1）为社区，且无额外跳转页面时显示
        return TextUtils.isEmpty(initDeliverPageUrl) && getSelectTabPosition() == 1 && shequList != null && shequList.size() >= 2;
    }

    /**
     * 在社区tab切换站点后重新加载选中的站点链接；
     */
    public void reloadShequUrl() {
        // Skips when the WebView is already destroyed or the selected community has no URL,
        // leaving the current page in place.
        if (mWebview != null) {
            String url = CommonUtils.getShequUrlFromSelect();
            if(!TextUtils.isEmpty(url)) {
                mWebview.loadUrl(url);
            }
        }
    }

    /**
     * 获取当前页面url
     *
     * @return
     */
    private String getTabPageUrl() {
        // The passed-in URL wins; otherwise the URL comes from this tab's position.
        return TextUtils.isEmpty(initDeliverPageUrl) ? CommonUtils.getFragmentWebUrlFromPosition(getSelectTabPosition()) : initDeliverPageUrl;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores this tab's status-bar colour and the navigation-bar colour; landscape,
        // entered for full-screen video, only keeps dark status text and keyboard handling.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                ImmersionBar.with(this)
                        .statusBarColorInt(PeiseUtils.dingForTab(getContext(),TextUtils.isEmpty(initDeliverPageUrl)?getSelectTabPosition():-1))
                        .navigationBarColorInt(PeiseUtils.ka(getContext()))
                        .statusBarDarkFont(true)
                        .keyboardEnable(true)
                        .init();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .keyboardEnable(true)
                        .init();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation and destroys the ad before the WebView. Callbacks and clients are
        // detached before destroy, and mWebview is nulled so reloadShequUrl and
        // refreshMainActivityWebview skip afterwards.
        stopRewardButtonBreathAnim();
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (mWebview != null) {
            mWebview.setValueCallback(null);
            mWebview.stopLoading();
            mWebview.removeAllViews();
            mWebview.setWebViewClient(null);
            mWebview.setWebChromeClient(null);
            unregisterForContextMenu(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    private void initImage() {
        // Removing first means a repeated call does not add the picture twice; removeView on a
        // non-child does nothing.
        fl_banner_containner.removeView(imageViewPic);
        //动态设置View的属性。
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int imageHeight = (int) (widthPixels / 6.4f);
        // These params are replaced by the MATCH_PARENT x 100 px params passed to addView below.
        imageViewPic.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, imageHeight));
        Glide.with(getContext()).load(bannerImageUrl).into(imageViewPic);
        imageViewPic.setOnClickListener(view -> {
            // Tapping the picture opens its link in CommonWebViewActivity.
            Intent intent = new Intent(getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", bannerLinkUrl);
            startActivity(intent);
        });
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100);
        fl_banner_containner.addView(imageViewPic, params);
    }

    private void showPhoneDialog() {
        // The bottom dialog gets the WebView so its actions can work on the current page.
        new BottomhomeDialog(getActivity(), mWebview).show();
    }

    public MyWebView getHomeFragmentWebview(){
        return mWebview;
    }

    /**
     清除顶部广告容器中的View并隐藏广告栏
     **/
    public void clearBannerAdvertise() {
        // 已挂在容器里的广告 View 清空后挂回，之后的加载仍显示在广告栏里
        boolean keepBannerView = mBannerView != null && mBannerView.getParent() == fl_banner_containner;
        // removeAllViews also drops imageViewPic; only mBannerView is re-added, and only when it
        // was already a child of this container.
        fl_banner_containner.removeAllViews();
        if (keepBannerView) fl_banner_containner.addView(mBannerView);
        fl_banner.setVisibility(View.GONE);
    }

    /**
     * 启动阅读奖励按钮呼吸动画
     */
    private void startRewardButtonBreathAnim() {
        // Guards against a missing button, and skips when a pulse is running, because
        // onReceiverUrl calls this for every matching URL.
        if (btn_reward_article_advertise == null) {
            return;
        }

        if (rewardBreathAnimator != null && rewardBreathAnimator.isRunning()) {
            return;
        }

        // Scales both axes from 1.0 to 1.10 over 700 ms, reversing forever, so one pulse out and
        // back takes 1400 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.10f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.10f);
        rewardBreathAnimator = ObjectAnimator.ofPropertyValuesHolder(btn_reward_article_advertise, scaleX, scaleY);
        rewardBreathAnimator.setDuration(700);
        rewardBreathAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rewardBreathAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rewardBreathAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rewardBreathAnimator.start();
    }

    /**
     * 停止阅读奖励按钮呼吸动画
     */
    private void stopRewardButtonBreathAnim() {
        // Cancels and drops the animator, then resets the scale so the button is not left enlarged
        // mid-pulse.
        if (rewardBreathAnimator != null) {
            rewardBreathAnimator.cancel();
            rewardBreathAnimator = null;
        }
        if (btn_reward_article_advertise != null) {
            btn_reward_article_advertise.setScaleX(1.0f);
            btn_reward_article_advertise.setScaleY(1.0f);
        }
    }
    /**设置是否显示顶部标题栏
     * @param isVisibility
     */
    public void hideOrShowTopBar(boolean isVisibility) {
        // Lets the host show or hide this fragment's title row.
        rl_top.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 自定义简易 Chrome 客户端，负责文件选择与全屏视频处理
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Non-null while a full-screen video view is shown; it also blocks a second one.
         */
        private View mCustomView; //全屏时显示的view
        private CustomViewCallback mCustomViewCallback;
        /**
         * Visibilities of both top rows saved on entering full screen and restored on exit,
         * instead of forcing them visible.
         */
        private int mTopVisibility, mTopTwoVisibility; //全屏前标题栏的显示状态


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Asks for READ_MEDIA_IMAGES on Android 13 and later, and WRITE_EXTERNAL_STORAGE
            // before that. A refusal delivers null to the callback, which lets the page open the
            // chooser again later.
            RxPermissions rxPermission = new RxPermissions(getActivity());
            List<String> permissions = new ArrayList<String>();
            //根据系统版本申请读取图片或存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                //存储权限
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            rxPermission
                    .request(permissions.toArray(new String[permissions.size()]))
                    .doOnNext(granted -> {
                        if (granted) {//申请成功
                            mWebview.getFile(filePathCallback, getActivity());
                        } else {
                            ToastUtils.show("请允许访问读写权限");
                            filePathCallback.onReceiveValue(null);
                        }

                    }).subscribe();
            // Returning true keeps filePathCallback owned by this client until getFile, or a
            // refused permission, completes it.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator shows for any progress below 100 and hides at 100.
            if (newProgress >= 100) {
                //加载完网页进度条消失
                mWebview.hideLoading();
            } else {
                //开始加载网页时显示进度条
                mWebview.showLoading();
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second custom view while one is showing is refused at once through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // measure(0, 0) measures with unspecified size on both axes; the measured width is
            // then used as the height param for fl_video.
            mCustomView.measure(0, 0);
            fl_banner.setVisibility(View.GONE);
            int width = mCustomView.getMeasuredWidth();
            int height = mCustomView.getMeasuredHeight();
            ViewGroup.LayoutParams videoParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width);
            fl_video.setLayoutParams(videoParams);
            fl_video.addView(mCustomView);
            mCustomViewCallback = callback;
            mWebview.setVisibility(View.GONE);
            // Saves both top-row states before hiding them with the status bar view, then forces
            // landscape, which leads to onConfigurationChanged.
            mTopVisibility = rl_top.getVisibility();
            mTopTwoVisibility = rl_top_two.getVisibility();
            rl_top.setVisibility(View.GONE);
            rl_top_two.setVisibility(View.GONE);
            statusBarView.setVisibility(View.GONE);//顶部状态栏

            fl_video.setVisibility(View.VISIBLE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏

        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown and the ad container emptied even when no custom view is
            // active.
            mWebview.setVisibility(View.VISIBLE);
            // 隐藏全屏预清理
            clearBannerAdvertise();
            if (mCustomView == null) {
                return;
            }
            int width = mCustomView.getMeasuredWidth();
            mCustomView.setVisibility(View.GONE);
            rl_top.setVisibility(mTopVisibility);
            rl_top_two.setVisibility(mTopTwoVisibility);
            statusBarView.setVisibility(View.VISIBLE);
            fl_video.removeView(mCustomView);
            ViewGroup.LayoutParams videoParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fl_video.setLayoutParams(videoParams);
            // The WebView is told the view was hidden, the field is cleared so a new full-screen
            // view is accepted, and portrait is restored.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
            super.onHideCustomView();
        }
    }

    public void setCurrenPageUrl(String url) {
        // Must be called before onCreateView, since the view setup and URL choice read this field.
        initDeliverPageUrl = url;
    }

    /**
     * 页面点击计数加一，达到条件后展示插屏广告
     */
    public void addChaPingAdvertiseClickNum() {
        // The static counter is shared across all tabs. With showCpNeedPageCount 5, clicks 1 to 4
        // do nothing; the 5th passes if the daily flag, clear state and config allow, and the
        // counter returns to 0. A ready ad gets the 3-second notice, otherwise the show event is
        // posted at once.
        MainActivity.pageNumClick++;
        Log.v("myTag", ";pageNumClick=" + MainActivity.pageNumClick + ";showCpNeedPageCount=" + MainActivity.showCpNeedPageCount +";isAdReady=");
        if (MainActivity.isShowChapingAdByToday  &&
                !AdClearManager.get().isCleared(AdClearManager.TYPE_CHAPING) &&
                MainActivity.pageNumClick >= MainActivity.showCpNeedPageCount &&
                MyApplication.appCommonConfigBean.getGuanggao().getChaping()) {
            Log.v("myTag", "CountdownPopupManager.show.MainActivity");
            MainActivity.pageNumClick = 0;
            if (isChapingAdReady()) {
                showChapingCountdownThenPost();
            } else {
                // 广告未就绪则直接发送展示事件
                EventBus.getDefault().post("showChapingBanner");
            }
        }
    }

    private static void showChapingToast() {
        // Created lazily with the application context, so the toast is not tied to any one
        // fragment.
        if (sChapingToast == null) {
            sChapingToast = Toast.makeText(MyApplication.getContext(), "", Toast.LENGTH_LONG);
        }
        sChapingToast.setText("即将进入插屏广告，感谢理解！");
        sChapingToast.show();
    }

    private static void stopChapingTip() {
        // A null token removes every pending runnable on the shared handler, including a countdown
        // started by another instance.
        sChapingTipHandler.removeCallbacksAndMessages(null);
        if (sChapingToast != null) {
            sChapingToast.cancel();
        }
        sChapingTipShowing = false;
    }

    private boolean isChapingAdReady() {
        // Reads the ad from the static MainActivity instance; any error, or a host that is not
        // MainActivity, counts as not ready.
        try {
            if (MainActivity.mMainActivity instanceof MainActivity) {
                MainActivity act = (MainActivity) MainActivity.mMainActivity;
                return act.mChapingAd != null && act.mChapingAd.isAdReady();
            }
        } catch (Throwable ignore) {}
        return false;
    }

    private void showChapingCountdownThenPost() {
        // Shows the notice, then after 3000 ms clears the tip state and posts "showChapingBanner";
        // the static flag stops duplicate countdowns across instances.
        if (sChapingTipShowing) return;
        sChapingTipShowing = true;
        showChapingToast();
        sChapingTipHandler.postDelayed(() -> {
            stopChapingTip();
            EventBus.getDefault().post("showChapingBanner");
        }, 3000);
    }


    //获取当前选中的位置，根据位置获取当前页面的url
    public abstract int getSelectTabPosition() ;

    /**
     * 根据页面点击计数更新标题提示
     * */
    public void refreshTitle() {
        // With showCpNeedPageCount 5, a count of 4 or 5 shows the bold hint and a toast. A count
        // of 6 hides the title, sets the thanks text and resets the counter to 0. Any other count
        // hides it with the default title and style.
        if (MainActivity.pageNumClick == MainActivity.showCpNeedPageCount -1) {
            tv_home.setVisibility(View.VISIBLE);
            tv_home.setTextColor(getResources().getColor(R.color.hint_color2));
            tv_home.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_home.setTypeface(null, Typeface.BOLD);
            ToastUtils.showLong("即将进入广告…");
         } else if (MainActivity.pageNumClick == MainActivity.showCpNeedPageCount) {
            tv_home.setVisibility(View.VISIBLE);
            ToastUtils.showLong("即将进入广告…");
            tv_home.setTextColor(getResources().getColor(R.color.hint_color2));
            tv_home.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_home.setTypeface(null, Typeface.BOLD);

        } else if (MainActivity.pageNumClick == MainActivity.showCpNeedPageCount + 1) {
            tv_home.setVisibility(View.GONE);
            MainActivity.pageNumClick = 0;
            tv_home.setText("感谢馆友理解支持！");
            tv_home.setTextColor(getResources().getColor(R.color.hint_color2));
            tv_home.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_home.setTypeface(null, Typeface.BOLD);
        } else {
            tv_home.setVisibility(View.GONE);
            tv_home.setText("泰拉酒馆");
            tv_home.setTextColor(getResources().getColor(R.color.black));
            tv_home.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv_home.setTypeface(null, Typeface.NORMAL);

        }
    }


    /**
     *
     *  webview刷新
     * */
    public void refreshMainActivityWebview() {
        // Reloads only while the WebView exists; after onDestroy it is null and the call does
        // nothing.
        if(mWebview != null ){
            mWebview.reload();
        }

    }


}
