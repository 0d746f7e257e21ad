/*
 * Static helpers around the shared config in MyApplication.appCommonConfigBean.
 * applyVersionConfigFilter filters that config by app version and publishes it there. The site,
 * community, tab URL, banner, tab icon and reward-article lookups all read it back, and return
 * null, "" or false while it is unset. The selected site and community ids come from
 * SharedPreferenceProvider and fall back to the config defaults. The other helpers start
 * activities, adding FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, keep the
 * double-back-press time in a static field, post the unread count on EventBus and install an APK
 * through the FileProvider.
 */
package com.branolio.jiuguan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;

import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.SplashActivity;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.bean.NavigationDataBean;
import com.branolio.jiuguan.bean.RewardArticleBean;
import com.branolio.jiuguan.http.ApiUrl;
import com.branolio.jiuguan.widget.TipRadioButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {

    /** 站点的登录页（MyWebView 也按 "/login" 认登录页） */
    private static final String LOGIN_PATH = "/login";
    /** 站点的未读消息数接口：{"code":0,"data":{"unread_count_all":N}} */
    private static final String UNREAD_MESSAGE_PATH = "/api/message/unread_count";
    /**
     * FileProvider.getUriForFile throws IllegalArgumentException when no provider with this
     * authority is declared for the app, or when the file lies outside the paths that provider is
     * configured to serve.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.branolio.jiuguan.fileprovider";
    /**
     * Shared by every activity that calls myOnpressBack, for the whole process. A value of 0 means
     * no first press is pending, so the next press always lands in the toast branch, because now
     * minus 0 is far above 2000.
     */
    private static long lastBackPressTime = 0;

    /**
     * url 是否命中规则。rules 为逗号分隔的条目：普通条目 url 包含即命中，"*" 命中一切，
     * "!xxx" 表示 url 包含 xxx 时一律不命中。规则为空不命中。
     * 例：shield 配 "*,!/login" 表示除登录页外都显示。
     */
    public static boolean judgNeddShowByRules(String rules, String url) {
        // An empty rule string or url short-circuits to false before any splitting, so a missing
        // config entry means "never show".
        if (TextUtils.isEmpty(rules) || TextUtils.isEmpty(url)) {
            return false;
        }
        boolean matched = false;
        // Exclusions win regardless of position: a matching "!" entry returns false at once, even
        // if an earlier entry already set matched. For example, rules "*,!/login" with url
        // ".../login?x" has "*" set matched, then "!/login" returns false; with url ".../home" the
        // result is true.
        for (String rule : rules.split(",")) {
            // Trimming lets "*, !/login" work like "*,!/login". Empty entries such as those from
            // ",," become "" and are ignored by the isEmpty check below.
            rule = rule.trim();
            if (rule.startsWith("!")) {
                // A bare "!" would strip to "", which every url contains, so the length check
                // keeps it from excluding every url.
                if (rule.length() > 1 && url.contains(rule.substring(1))) {
                    return false;
                }
            } else if (rule.equals("*") || (!rule.isEmpty() && url.contains(rule))) {
                matched = true;
            }
        }
        return matched;
    }

    /**
     * 按当前版本过滤配置：站点 / 社区条目的 versions（逗号分隔的 versionCode）不为空且不含当前版本时去掉。
     * 过滤后的配置随即发布到 MyApplication，之后的 getCurrentZhandianBaseUrl 等才读得到站点列表。
     */
    public static void applyVersionConfigFilter(Context context, AppCommonConfigBean bean) {
        // Made a String so it can be compared token by token with the comma-separated versions
        // field.
        String versionCode = String.valueOf(AppUtil.getAppVersionCode(context));
        bean.setDuozhandian(filterByVersion(bean.getDuozhandian(), versionCode));
        bean.setShequ(filterByVersion(bean.getShequ(), versionCode));
        // Assigned only after both lists have been replaced, so the getters below read this bean
        // with its lists already filtered.
        MyApplication.appCommonConfigBean = bean;
    }

    private static List<AppCommonConfigBean.DuozhandianItemBeanData> filterByVersion(
            List<AppCommonConfigBean.DuozhandianItemBeanData> list, String versionCode) {
        // A null list stays null rather than becoming empty, so getZhandianList and getShequList
        // can return null either way.
        if (list == null) {
            return null;
        }
        List<AppCommonConfigBean.DuozhandianItemBeanData> result = new ArrayList<>();
        for (AppCommonConfigBean.DuozhandianItemBeanData item : list) {
            if (item == null) {
                continue;
            }
            String versions = item.getVersions();
            // Spaces are removed before splitting, and tokens must match exactly. For example,
            // versions "101, 102" keeps the item for versionCode 102, but "1020" does not. An
            // empty versions field keeps the item for every version, and null items were already
            // dropped above.
            if (TextUtils.isEmpty(versions) || Arrays.asList(versions.replace(" ", "").split(",")).contains(versionCode)) {
                result.add(item);
            }
        }
        return result;
    }

    /** 站点列表（config duozhandian） */
    public static List<AppCommonConfigBean.DuozhandianItemBeanData> getZhandianList() {
        return MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getDuozhandian();
    }

    /** 社区列表（config shequ） */
    public static List<AppCommonConfigBean.DuozhandianItemBeanData> getShequList() {
        return MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getShequ();
    }

    /** 用户选的站点（APP_SELECT_ZHANDIAN），没选则 config zhandianDefault；都找不到为 null */
    public static AppCommonConfigBean.DuozhandianItemBeanData getSelectZhandianBean() {
        // SharedPreferenceProvider.getString returns "" for an unset key, which findById's isEmpty
        // check turns into the config default.
        String defaultId = MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getZhandianDefault();
        return findById(getZhandianList(), SharedPreferenceProvider.getString("APP_SELECT_ZHANDIAN"), defaultId);
    }

    /** 用户选的社区（APP_SELECT_SHEQU），没选则 config shequDefault；都找不到为 null */
    public static AppCommonConfigBean.DuozhandianItemBeanData getSelectShequBean() {
        String defaultId = MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getShequDefault();
        return findById(getShequList(), SharedPreferenceProvider.getString("APP_SELECT_SHEQU"), defaultId);
    }

    private static AppCommonConfigBean.DuozhandianItemBeanData findById(
            List<AppCommonConfigBean.DuozhandianItemBeanData> list, String selectId, String defaultId) {
        if (list == null) {
            return null;
        }
        // The default is used only when nothing is stored. A stored id that is no longer in the
        // list, for example one removed by the version filter, yields null rather than the
        // default.
        String id = TextUtils.isEmpty(selectId) ? defaultId : selectId;
        for (AppCommonConfigBean.DuozhandianItemBeanData item : list) {
            if (item != null && TextUtils.equals(id, item.getId())) {
                return item;
            }
        }
        return null;
    }

    /** 当前站点的业务地址（yewu-url，去掉末尾 "/"）；没有为 "" */
    public static String getCurrentZhandianBaseUrl() {
        AppCommonConfigBean.DuozhandianItemBeanData bean = getSelectZhandianBean();
        if (bean == null || TextUtils.isEmpty(bean.getYewu_url())) {
            return "";
        }
        String url = bean.getYewu_url();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** 当前社区的地址；没有为 "" */
    public static String getShequUrlFromSelect() {
        AppCommonConfigBean.DuozhandianItemBeanData bean = getSelectShequBean();
        return bean == null || bean.getUrl() == null ? "" : bean.getUrl();
    }

    /**
     * 底部第 position 个 tab 的网页地址：config navigation 中 scheme 为 SplashActivity.bottomNavigationTag
     * 的那组 items[position].url，相对地址拼在 ApiUrl.BASE_URL 后；没有为 ""。
     */
    public static String getFragmentWebUrlFromPosition(int position) {
        if (MyApplication.appCommonConfigBean == null || MyApplication.appCommonConfigBean.getNavigation() == null
                || MyApplication.appCommonConfigBean.getNavigation().getLinks() == null) {
            return "";
        }
        // Every group whose scheme matches is tried in order, and the first one whose items cover
        // position wins. If position is out of range for one group, the loop moves on to later
        // groups.
        for (NavigationDataBean.LinksDTO links : MyApplication.appCommonConfigBean.getNavigation().getLinks()) {
            if (TextUtils.equals(SplashActivity.bottomNavigationTag, links.getScheme()) && links.getItems() != null
                    && position >= 0 && position < links.getItems().size()) {
                String url = links.getItems().get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return "";
                }
                // The "http" prefix covers "https" too. A relative url is appended to
                // ApiUrl.BASE_URL as is, with no separator added.
                return url.startsWith("http") ? url : ApiUrl.BASE_URL + url;
            }
        }
        return "";
    }

    /**
     * 第 position 个 tab 顶部的图片广告：type 0 为点击打开的 url，1 为图片地址。
     * tab 0..4 依次为 bannershouye / bannershipin / bannershequ / bannerfuli / bannerwode，其它用 banner。
     */
    public static String getBannerBottomImgByPosition(int position, int type) {
        AppCommonConfigBean config = MyApplication.appCommonConfigBean;
        if (config == null) {
            return "";
        }
        AppCommonConfigBean.BannerBottomImg banner;
        // A negative position, or any position above 4, falls through to the generic banner.
        switch (position) {
            case 0:
                banner = config.getBannershouye();
                break;
            case 1:
                banner = config.getBannershipin();
                break;
            case 2:
                banner = config.getBannershequ();
                break;
            case 3:
                banner = config.getBannerfuli();
                break;
            case 4:
                banner = config.getBannerwode();
                break;
            default:
                banner = config.getBanner();
                break;
        }
        if (banner == null) {
            return "";
        }
        // Any type other than 0 returns the image address, not only type 1.
        String value = type == 0 ? banner.getUrl() : banner.getImg();
        return value == null ? "" : value;
    }

    /** 打开站点登录页（单页，自下而上进入） */
    public static void commonJinruLoginPage(Context context) {
        Intent intent = new Intent(context, CommonShowOneFragmentActivity.class);
        intent.putExtra("fragmentName", "HomeFragment");
        intent.putExtra("url", ApiUrl.BASE_URL + LOGIN_PATH);
        // Starting an activity from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw, for example when called with the Application Context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to this
        // transition, and only an Activity has it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, 0);
        }
    }

    /** 登录成功后关掉登录页（网页 JS 线程也会调，切回主线程）；主界面本身不关 */
    public static void commonTuichuLoginPage(Context context) {
        // Non-Activity contexts are ignored, and so is MainActivity. Posting finish to the main
        // looper lets a caller on another thread use this.
        if (context instanceof Activity && !(context instanceof MainActivity)) {
            new Handler(Looper.getMainLooper()).post(((Activity) context)::finish);
        }
    }

    /** 返回键：2 秒内按两次退出 */
    public static void myOnpressBack(Activity activity) {
        long now = System.currentTimeMillis();
        // Example: a press at t=10000 stores 10000 and shows the toast. A press at 11500 is 1500
        // ms later, so the activity finishes. A press at 12500 instead would be 2500 ms later, so
        // it toasts again and starts a new window.
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now;
            ToastUtil.show("再按一次退出程序");
        } else {
            // Reset so that, if the activity was not the last one, the next back press elsewhere
            // starts with the toast again.
            lastBackPressTime = 0;
            activity.finish();
        }
    }

    /** 拉当前站点的未读消息数，发 EventBus "unread_count_all=N"（MainActivity 显示在消息 tab 上） */
    public static void getNavigationBUnredMessageApi() {
        // If parsing fails or "data" is missing, the JSONException is caught and logged and no
        // event is posted. optInt gives 0 when the count key is absent. The event is a plain
        // String, so subscribers must listen for String events and parse the number after "=".
        CommonHttpUtils.get(ApiUrl.BASE_URL + UNREAD_MESSAGE_PATH, s -> {
            try {
                EventBus.getDefault().post("unread_count_all=" + new JSONObject(s).getJSONObject("data").optInt("unread_count_all"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /** 通过 FileProvider 安装 APK */
    public static void installAPK(String filePath) {
        Context context = MyApplication.getContext();
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the Context is the Application's. The read-permission grant
        // lets the installer open the content Uri from the FileProvider.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 状态栏占位 View 设为状态栏高度 */
    public static void setCommonnStatusBarView(Activity activity, View statusBarView) {
        if (activity == null || statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        // The view must already have layout params, as views inflated inside a parent do;
        // otherwise getLayoutParams returns null here.
        lp.height = ImmersionBar.getStatusBarHeight(activity);
        statusBarView.setLayoutParams(lp);
    }

    /** 回到已有的 cls 页面，关掉它上面的页面 */
    public static void clearTaskTopActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // With SINGLE_TOP, an existing cls instance is brought to the top and receives onNewIntent
        // instead of being recreated. If none exists, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 清空任务栈，重新打开 cls 页面 */
    public static void clearTaskStartCurrentActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK. Every activity in the
        // task is finished before cls starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** 今日是否可展示插屏：今天点过"清除广告"（CLICK_CLEAR_BANNBER_ADVERTISE_TIME 是今天）则不展示 */
    public static boolean isShowChapingAdByToday() {
        String clearTime = SharedPreferenceProvider.getString("CLICK_CLEAR_BANNBER_ADVERTISE_TIME");
        // The first ten characters of getCurrentTime are its yyyy-MM-dd part, so the stored value
        // is matched on its date only. An empty value, meaning never cleared, allows the ad.
        return TextUtils.isEmpty(clearTime) || !clearTime.startsWith(SPUtil.getCurrentTime().substring(0, 10));
    }

    /** 今日是否可展示 banner 插屏：与插屏同一个清除记录 */
    public static boolean isShowBannerChapinAdByToday() {
        // This reads the same stored key, so clearing ads once hides both kinds for the rest of
        // that day.
        return isShowChapingAdByToday();
    }

    /**
     * 底部导航（样式 B）图标：选中的 tab 用选中图标，其余用未选中图标。
     * 图标取 config tubiao 中 value 与 tab 文字相同的条目（img2 选中 / img1 未选中），没有或加载失败时用占位图标。
     */
    public static void setBottomNavigationIconSelect(RadioGroup group, int checkedId) {
        if (group == null) {
            return;
        }
        // The config is read once per call. When it or its tubiao list is null, url stays null for
        // every tab.
        List<AppCommonConfigBean.BottomTubiaoBean> tubiaoList = MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getTubiao();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TipRadioButton) {
                // Only the child whose view id equals checkedId gets the selected icon; every
                // other TipRadioButton gets the unselected one.
                boolean selected = child.getId() == checkedId;
                String url = null;
                // There is no break, so when several tubiao entries share a value, the last
                // matching entry decides the url.
                for (int j = 0; tubiaoList != null && j < tubiaoList.size(); j++) {
                    // TextUtils.equals compares the String value with the button's CharSequence
                    // text by content.
                    if (TextUtils.equals(tubiaoList.get(j).getValue(), ((TipRadioButton) child).getText())) {
                        url = selected ? tubiaoList.get(j).getImgSelect() : tubiaoList.get(j).getImgUnSelect();
                    }
                }
                // 占位图标在开始加载、加载失败（含无图片地址）和清除时显示
                Glide.with(child).load(url).placeholder(selected ? R.drawable.ic_tab_selected : R.drawable.ic_tab_unselected)
                        .into(new CustomViewTarget<TipRadioButton, Drawable>((TipRadioButton) child) {
                            @Override
                            protected void onResourceLoading(Drawable placeholder) {
                                // Icons always go in the top compound drawable slot, above the tab
                                // text. Each callback passes null for the left, right and bottom
                                // slots, so any drawables there are cleared.
                                view.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                view.setCompoundDrawablesWithIntrinsicBounds(null, errorDrawable, null, null);
                            }

                            @Override
                            protected void onResourceCleared(Drawable placeholder) {
                                view.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                            }
                        });
            }
        }
    }

    /** url 是否为 config fuli 中的福利文章；命中时记下它的下标（MyApplication.getArticleRewardCurrentPosition） */
    public static boolean isIncludeRewardArticleUrl(String url) {
        // Only the first matching entry counts; its index is recorded and the method returns true.
        List<RewardArticleBean> fuli = MyApplication.appCommonConfigBean == null ? null : MyApplication.appCommonConfigBean.getFuli();
        if (TextUtils.isEmpty(url) || fuli == null) {
            return false;
        }
        for (int i = 0; i < fuli.size(); i++) {
            RewardArticleBean bean = fuli.get(i);
            // Entries with an empty url are skipped because "" is contained in every url. Matching
            // is by substring, so an entry "/a/1" also matches ".../a/12".
            if (bean != null && !TextUtils.isEmpty(bean.getUrl()) && url.contains(bean.getUrl())) {
                // The index is written only on a match; a miss leaves the previously recorded
                // position unchanged.
                MyApplication.setArticleRewardCurrentPosition(i);
                return true;
            }
        }
        return false;
    }
}
