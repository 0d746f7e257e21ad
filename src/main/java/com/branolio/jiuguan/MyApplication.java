/*
 * Holds process-wide state: the app context, the config fetched at start, the process lifecycle
 * tracker, and the first-install ad protection period. The protection clock counts foreground time
 * only. resume records an elapsedRealtime start, pause folds the running segment into the total
 * kept in SP, and the remaining time is the configured seconds minus everything counted so far,
 * live segment included. The ad SDK is started once, and only after the config exists.
 */
package com.branolio.jiuguan;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.anythink.core.api.ATSDK;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.utils.ActivityLifecycleTracker;
import com.branolio.jiuguan.utils.SPUtil;
import com.raizlabs.android.dbflow.config.FlowManager;

public class MyApplication extends Application {

    /** 启动页拉到的配置；拉到之前为 null */
    public static AppCommonConfigBean appCommonConfigBean;
    /** 整个 App 的前后台监听（ProcessLifecycleOwner） */
    public static ActivityLifecycleTracker appLifecycleObserver;

    /** 首次安装广告保护期：已累计的前台时长（ms），存 SP，重启后接着算 */
    private static final String SP_AD_PROTECT_COUNTED_MS = "sp_ad_protect_counted_ms";

    /**
     * Set in onCreate; getContext returns null before that.
     */
    private static Context context;
    private static boolean isAdvertiseInited = false;
    /** 本段前台计时的起点（elapsedRealtime）；-1 表示没在计时 */
    private static long adProtectCountingSince = -1;
    /** 最近一次命中的福利文章在 config fuli 中的下标；-1 表示没有 */
    private static int articleRewardCurrentPosition = -1;

    /**
     * context is assigned first, so the static helpers that use it work from here on.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FlowManager.init(this);
        appLifecycleObserver = new ActivityLifecycleTracker();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 初始化聚合广告 SDK（只做一次），用 config sdkkey 的 toponappid / toponkey；配置没到则不做。
     */
    public static void initAdvertiseConfig() {
        // Returns early until the config with its sdkkey has arrived, and returns on every call
        // after a successful start.
        if (isAdvertiseInited || appCommonConfigBean == null || appCommonConfigBean.getSdkkey() == null) {
            return;
        }
        // The flag is set before ATSDK.init, so any later call stops at the guard even if this
        // init throws.
        isAdvertiseInited = true;
        AppCommonConfigBean.UmengTapSdkBean sdkkey = appCommonConfigBean.getSdkkey();
        ATSDK.init(context, sdkkey.getToponappid(), sdkkey.getToponkey());
    }

    /**
     * 保护期总长：config xinyonghu.time，单位秒（字符串）；没配、配置没到或不是数字都按 0。
     */
    private static long getAdProtectTotalMs() {
        try {
            // For example, time "30" gives 30000 ms and " 45 " is trimmed to 45000. A missing
            // config or xinyonghu throws inside the try and yields 0, and so does a non-numeric
            // value.
            return Long.parseLong(appCommonConfigBean.getXinyonghu().getTime().trim()) * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getAdProtectCountedMs() {
        // Stored as a Long with a 0L default; this is the foreground time saved by earlier pauses.
        long counted = (Long) SPUtil.get(context, SP_AD_PROTECT_COUNTED_MS, 0L);
        // Adds the segment still running; for example, 20000 saved plus a start 5000 ms ago gives
        // 25000.
        if (adProtectCountingSince >= 0) {
            counted += SystemClock.elapsedRealtime() - adProtectCountingSince;
        }
        return counted;
    }

    /** 保护期剩余时长（ms），不在保护期为 0。只算前台时间。 */
    public static long getAdProtectRemainMs() {
        // Clamped at zero, so a total of 30000 against 45000 counted returns 0 rather than a
        // negative value.
        return Math.max(0, getAdProtectTotalMs() - getAdProtectCountedMs());
    }

    public static boolean isInAdProtectPeriod() {
        return getAdProtectRemainMs() > 0;
    }

    /** App 回到前台（或同意隐私后）开始累计。 */
    public static void resumeAdProtectCounting() {
        // Only starts when no segment is running, so repeated resumes never reset the start and
        // lose time.
        if (adProtectCountingSince < 0) {
            adProtectCountingSince = SystemClock.elapsedRealtime();
        }
    }

    /** App 进后台：把这段前台时长记进 SP，后台时间不算。 */
    public static void pauseAdProtectCounting() {
        // With no segment running there is nothing to add; this also keeps a double pause from
        // counting twice.
        if (adProtectCountingSince < 0) {
            return;
        }
        // Read before the start is cleared, because clearing it first would drop the running
        // segment from the saved total.
        long counted = getAdProtectCountedMs();
        adProtectCountingSince = -1;
        SPUtil.put(context, SP_AD_PROTECT_COUNTED_MS, counted);
    }

    public static int getArticleRewardCurrentPosition() {
        return articleRewardCurrentPosition;
    }

    public static void setArticleRewardCurrentPosition(int position) {
        articleRewardCurrentPosition = position;
    }
}
