/*
 * Initializes the Tanx SDK once for the mediation layer and turns Tanx load results into mediation
 * callbacks. getInstance returns one shared manager. initSDK reports success at once when
 * TanxSdk.mIsInit is 2; otherwise it queues the caller's callback under lock, and only a caller
 * that finds no init running builds a TanxConfig and calls TanxSdk.init. The Tanx listener then
 * calls dispatchInitResult, which answers every queued callback and clears the in-progress flag,
 * so a failed init can be retried by the next call. The custom controller, user tag and setting
 * config only reach Tanx if they are set before the initSDK call that builds the config.
 * handleAdDataLoadedCallback and handleAdCacheLoadedCallback send a loaded ad either to a bidding
 * listener with its price or to a plain load listener.
 */
package com.anythink.network.tanx;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alimm.tanx.core.SdkConstant;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.config.SettingConfig;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingListenerExt;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATCustomLoadListenerExt;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TanxATInitManager extends ATInitMediation {
    private static final String TAG = "TanxATInitManager";
    private static TanxATInitManager instance;
    private final Object lock = new Object();
    /**
     * True from the moment a caller starts a Tanx init until dispatchInitResult runs; while it is
     * true, later callers are queued instead of starting a second init.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Callbacks waiting on the current init, guarded by lock; the first initSDK creates the list
     * and each dispatch empties it.
     */
    private List<MediationInitCallback> initCallbacks;
    private boolean initialized;
    /**
     * This field and the two below are optional overrides, read only while initSDK builds the
     * TanxConfig.
     */
    private TanxATCustomController customController;
    private Map<String, List<String>> userTag;
    private SettingConfig settingConfig;

    private TanxATInitManager() {
    }

    /**
     * Checks twice, the second time under the class lock, so two threads calling this for the
     * first time at once still end up with one manager.
     */
    public static TanxATInitManager getInstance() {
        if (instance == null) {
            synchronized (TanxATInitManager.class) {
                if (instance == null) {
                    instance = new TanxATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> requestConfig, MediationInitCallback callback) {
        // Delegates with an empty local map; the four-argument form never reads localExtra.
        initSDK(context, requestConfig, new HashMap<String, Object>(1), callback);
    }

    public void initSDK(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, MediationInitCallback callback) {
        // 2 means the Tanx SDK has already finished initializing
        if (TanxSdk.mIsInit.get() == 2) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // need to init
        synchronized (lock) {
            if (initializing.get()) {
                // init in progress. wait
                if (callback != null) {
                    initCallbacks.add(callback);
                }
                return;
            } else {
                // init first time
                if (initCallbacks == null) {
                    initCallbacks = new ArrayList<>();
                }
                initializing.set(true);
            }
            // The first caller's callback is added under the same lock as the callbacks queued by
            // concurrent callers.
            if (callback != null) {
                initCallbacks.add(callback);
            }
        }

        // A context whose application context is not an Application fails every queued callback,
        // not just this caller's, and resets the flag so a later call can try again.
        if (!(context.getApplicationContext() instanceof Application)) {
            String errorMsg = "Tanx init failed: param \"Application\"  is required when call init()";
            dispatchInitResult(false, errorMsg);
            return;
        }

        String appId = getStringFromMap(serverExtra, "app_id");
        String appKey = getStringFromMap(serverExtra, "app_key");

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        TanxConfig.Builder builder = new TanxConfig.Builder().appName(appName).appId(appId).appKey(appKey);
        // Both switches start as true; a custom controller, when set, overrides them along with
        // IMEI and OAID, otherwise only the OAID from ATDeviceUtils is supplied.
        builder.oaidSwitch(true);
        builder.idAllSwitch(true);

        if (customController != null) {
            builder.imei(customController.getImei());
            builder.oaid(customController.getOaid());
            builder.oaidSwitch(customController.oaidSwitch());
            builder.idAllSwitch(customController.idAllSwitch());
        } else {
            builder.oaid(ATDeviceUtils.getOaid());
        }

        if (userTag != null)
            builder.setUserTag(userTag);
        if (settingConfig != null)
            builder.dark(settingConfig);

        if (ATSDK.isNetworkLogDebug()) {
            builder.debug(true);
        }
        TanxConfig config = builder.build();

        // A null answer leaves the sensor setting at the config's default; only a non-null answer
        // is applied.
        Boolean shakeEnable = ATSDKGlobalSetting.isShakeEnabled(82);
        if (shakeEnable != null) {
            config.setEnableSensor(shakeEnable);
        }

        // The cast holds because the check above returned early otherwise. Success and error both
        // go through dispatchInitResult, so one Tanx result answers every caller queued during
        // this init.
        TanxSdk.init((Application) context.getApplicationContext(), config, new TanxInitListener() {

            @Override
            public void succ() {
                dispatchInitResult(true, "");
            }

            @Override
            public void error(int code, String msg) {
                dispatchInitResult(false, "Tanx init failed: " + code + ", " + msg);
            }
        });
    }


    public void setCustomController(TanxATCustomController customController) {
        this.customController = customController;
    }

    public void setUserTag(Map<String, List<String>> userTag) {
        this.userTag = userTag;
    }

    public void setSettingConfig(SettingConfig settingConfig) {
        this.settingConfig = settingConfig;
    }


    /**
     * Copies the ad's request id into the caller's map under "tanx_request_id"; a null map or a
     * null ad makes this a no-op.
     */
    public void fillExtraData(Map<String, Object> map, ITanxAd tanxAd) {
        if (map == null || tanxAd == null) {
            return;
        }
        map.put("tanx_request_id", tanxAd.getRequestId());
    }

    /**
     * Gives every queued callback the same outcome, then empties the queue and clears the flag
     * inside the same lock, so a caller arriving afterwards starts a fresh init unless Tanx
     * already reports state 2.
     */
    private void dispatchInitResult(boolean success, String msg) {
        synchronized (lock) {
            int size = initCallbacks.size();
            for (int i = 0; i < size; i++) {
                MediationInitCallback cb = initCallbacks.get(i);
                if (cb != null) {
                    if (success) {
                        cb.onSuccess();
                    } else {
                        cb.onFail(msg);
                    }
                }
            }
            initCallbacks.clear();
            initializing.set(false);
        }
    }

    @Override
    public String getNetworkName() {
        return "Tanx";
    }

    @Override
    public String getNetworkVersion() {
        return SdkConstant.getSdkVersion();
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.alimm.tanx.ui.TanxSdk";
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.5.37";
    }

    /**
     * Every entry starts as false and is set to true inside its own try; only the fastjson entry
     * references a class, so a class-loading error there is caught and leaves that entry false.
     */
    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        Map<String, Boolean> map = new HashMap<>();
        map.put("constraint-layout-*.aar", false);
        map.put("fastjson-*.aar", false);
        map.put("TanxCoreSdk-*.aar", false);
        map.put("onlyId-*.aar", false);

        try {
            map.put("constraint-layout-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Class<JSON> jsonClass = JSON.class;
            map.put("fastjson-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            map.put("TanxCoreSdk-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            map.put("onlyId-*.aar", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * For a bidding request only an ATBiddingListenerExt hears the result: a null bidding info
     * reports a bid failure, otherwise the bid carries the ad's price, the current time in
     * milliseconds as a string, and a notice wrapping the loader and ad. For a normal load only an
     * ATCustomLoadListenerExt is told, with every ad passed.
     */
    public void handleAdDataLoadedCallback(boolean isBiddingRequest, ITanxRequestLoader loader, ITanxAd tanxAd, ATBiddingListener biddingListener, ATCustomLoadListener customLoadListener, BaseAd... baseAdArr) {
        if (isBiddingRequest) {
            if (biddingListener instanceof ATBiddingListenerExt) {
                TanxBiddingInfo tanxBiddingInfo = tanxAd.getBiddingInfo();
                if (tanxBiddingInfo == null) {
                    biddingListener.onC2SBidResult(ATBiddingResult.fail("biddingInfo = null"));
                    return;
                }
                long price = tanxBiddingInfo.getAdPrice();
                BaseAd firstAd = baseAdArr != null && baseAdArr.length > 0 ? baseAdArr[0] : null;
                ((ATBiddingListenerExt) biddingListener).onC2SBiddingResultWithData(ATBiddingResult.success(price, System.currentTimeMillis() + "", new TanxATBiddingNotice(loader, tanxAd), ATAdConst.CURRENCY.RMB_CENT), firstAd);
            }
        } else {
            if (customLoadListener instanceof ATCustomLoadListenerExt) {
                ((ATCustomLoadListenerExt) customLoadListener).onAdDataLoadedWithAds(baseAdArr);
            }
        }
    }

    /**
     * Same split as the data-loaded handler, but any non-null listener is accepted and the cache
     * callbacks are used; for example, an ad price of 150 becomes success(150, ..., RMB_CENT)
     * passed to onC2SBiddingResultWithCache.
     */
    public void handleAdCacheLoadedCallback(boolean isBiddingRequest, ITanxRequestLoader loader, ITanxAd tanxAd, ATBiddingListener biddingListener, ATCustomLoadListener customLoadListener, BaseAd... baseAdArr) {
        if (isBiddingRequest) {
            // Null when no BaseAd is passed, as the interstitial adapter does, so the bidding
            // listener then receives a null ad.
            BaseAd firstAd = baseAdArr != null && baseAdArr.length > 0 ? baseAdArr[0] : null;
            if (biddingListener != null) {
                TanxBiddingInfo tanxBiddingInfo = tanxAd.getBiddingInfo();
                if (tanxBiddingInfo == null) {
                    biddingListener.onC2SBidResult(ATBiddingResult.fail("biddingInfo = null"));
                    return;
                }
                long price = tanxBiddingInfo.getAdPrice();
                ATBiddingResult result = ATBiddingResult.success(price, System.currentTimeMillis() + "", new TanxATBiddingNotice(loader, tanxAd), ATAdConst.CURRENCY.RMB_CENT);
                biddingListener.onC2SBiddingResultWithCache(result, firstAd);
            }
        } else {
            if (customLoadListener != null) {
                customLoadListener.onAdCacheLoaded(baseAdArr);
            }
        }
    }

    /**
     * Memo of the stored UP_ID; resolveUpId only fills it when both the user id and the OAID are
     * empty.
     */
    private String cachedUpId;

    /**
     * Tries the given user id, then the OAID, then the memo, then the "UP_ID" value in the
     * "anythink_sdk" preferences; returns "" for a null context or a read that throws. A stored ""
     * is cached as "", which isEmpty treats as unset, so the next call reads preferences again.
     */
    final String resolveUpId(Context context, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        String oaid = ATDeviceUtils.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        if (!TextUtils.isEmpty(cachedUpId)) {
            return cachedUpId;
        }
        if (context != null) {
            try {
                cachedUpId = context.getSharedPreferences("anythink_sdk", Context.MODE_PRIVATE).getString("UP_ID", "");
                return cachedUpId;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
