/*
 * Holds the process-wide state for starting QySdk. initSDK runs on the main thread and queues
 * every caller's callback while one init is in flight. notifyInitCallbacks then answers all of
 * them together when the SDK reports success or failure, or when setup throws. mHasInit, set only
 * on success, lets later calls succeed at once and gates get(), which hands out the SDK ad client.
 * The rest are adapter helpers: reading price and impression id from a map, posting JSON on a pool
 * thread through AqyATHttpUtils, and reporting the SDK version and a dependency check.
 */
package com.anythink.network.aqy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QyCustomMade;
import com.mcto.sspsdk.QySdk;
import com.mcto.sspsdk.QySdkConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AqyATInitManager extends ATInitMediation {
    private static final String TAG = "AqyATInitManager";
    private static AqyATInitManager instance;
    /**
     * Guards the callback list together with the initializing flag, so a caller cannot be queued
     * after the list was drained.
     */
    private final Object lock = new Object();
    public String version = "";
    public boolean mHasInit;
    /**
     * Created by the first initSDK that starts an init and reused afterwards. Callers arriving
     * while initializing is true are appended here.
     */
    private List<MediationInitCallback> initCallbacks;
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Read only when initSDK actually starts an init, so setting it afterwards does not reach the
     * SDK. When it is null, a default that supplies the OAID from ATDeviceUtils is created and
     * kept.
     */
    private QyCustomMade customMade;


    private AqyATInitManager() {

    }

    public static AqyATInitManager getInstance() {
        if (instance == null) {
            synchronized (AqyATInitManager.class) {
                if (instance == null) {
                    instance = new AqyATInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 QyCustomMade
     */
    public void setCustomMade(QyCustomMade customMade) {
        this.customMade = customMade;
    }

    @Override
    public void initSDK(final Context context, final Map<String, Object> map, final MediationInitCallback initCallback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Already initialized: answer immediately without touching the queue.
                if (mHasInit) {
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                    return;
                }
                synchronized (lock) {
                    // Another init is in flight, so this callback waits in the list and is
                    // answered by that init's notifyInitCallbacks.
                    if (initializing.get()) {
                        if (initCallback != null) {
                            initCallbacks.add(initCallback);
                        }
                        return;
                    }
                    if (initCallbacks == null) {
                        initCallbacks = new ArrayList<>();
                    }
                    // Set under the lock only after the list exists, so the queueing branch never
                    // sees a null list.
                    initializing.set(true);
                }

                if (initCallback != null) {
                    initCallbacks.add(initCallback);
                }

                final String appId = ATInitMediation.getStringFromMap(map, "app_id");

                // A missing or empty app_id fails every queued callback with an empty code. They
                // receive " | aqy init failed: app_id is empty".
                if (TextUtils.isEmpty(appId)) {
                    notifyInitCallbacks(false, "", "aqy init failed: app_id is empty");
                    return;
                }

                // Stays "unknown" if the label lookup throws.
                String appName = "unknown";
                try {
                    PackageManager pm = context.getPackageManager();
                    appName = (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
                } catch (Throwable e) {
                    //Ignore
                }

                try {
                    if (customMade == null) {
                        customMade = new QyCustomMade() {
                            @Override
                            public String getOaid() {
                                return ATDeviceUtils.getOaid();
                            }
                        };
                    }
                    QySdk.init(context, QySdkConfig.newAdConfig().appId(appId).appName(appName).debug(ATSDK.isNetworkLogDebug()).qyCustomMade(customMade).build(), new QySdk.InitCallBack() {
                        @Override
                        public void fail(int code, String msg) {
                            notifyInitCallbacks(false, String.valueOf(code), msg);
                        }

                        @Override
                        public void success() {
                            // Set before the callbacks run, so any initSDK that runs after this
                            // point succeeds immediately without queueing.
                            mHasInit = true;
                            notifyInitCallbacks(true, null, null);
                        }

                    });
                } catch (Throwable e) {
                    notifyInitCallbacks(false, "", e.getMessage());
                }
            }
        });
    }

    /**
     * Answers and empties the queue, then clears initializing, so after a failure the next initSDK
     * starts a fresh attempt. Failure text joins code and message; code 3 with message "timeout"
     * gives "3 | timeout". On success the null arguments are not used.
     */
    private void notifyInitCallbacks(boolean success, String errorCode, String errorMsg) {
        synchronized (lock) {
            for (int i = 0, size = initCallbacks.size(); i < size; i++) {
                MediationInitCallback callback = initCallbacks.get(i);
                if (callback != null) {
                    if (success) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(errorCode + " | " + errorMsg);
                    }
                }
            }
            initCallbacks.clear();
            initializing.set(false);
        }
    }

    @Override
    public String getNetworkName() {
        return "Aqy";
    }

    @Override
    public String getNetworkVersion() {
        try {
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
            // Read once by reflection from QySdk's static SDK_VERSION and cached in version. If
            // the field is missing or not a String, a built-in default is used instead.
            Class clazz = Class.forName("com.mcto.sspsdk.QySdk");
            Field field = clazz.getDeclaredField("SDK_VERSION");
            field.setAccessible(true);
            version = (String) field.get(null);
        } catch (Throwable ignored) {

        }

        try {
            if (TextUtils.isEmpty(version)) {
                version = "1.15.006";
            }
        } catch (Throwable ignored) {

        }
        return version;
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.mcto.sspsdk.QySdk";
    }

    /**
     * Throws unless an earlier init succeeded; it never starts one.
     */
    public QyClient get() {
        if (!mHasInit) {
            throw new RuntimeException("QySdk is not init, please check.");
        }
        return QySdk.getAdClient();
    }

    /**
     * Returns -1 when the map is null, has no "price" entry or an empty one, or the text is not an
     * integer. For example, "12.5" fails to parse and gives -1, while "120" gives 120.
     */
    public int getPrice(Map<String, String> map) {
        int price = -1;
        try {
            if (map != null) {
                String priceStr = map.get("price");
                if (!TextUtils.isEmpty(priceStr)) {
                    price = Integer.parseInt(priceStr);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * Returns "" for a null map. A map without "impressionId" gives null, since the value comes
     * straight from Map.get.
     */
    public String getImpressionId(Map<String, String> map) {
        String imp = "";
        try {
            if (map != null) {
                imp = map.get("impressionId");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return imp;
    }

    /**
     * 在线程池中发送 POST 请求
     */
    public void sendPost(final String json, final AqyATHttpUtils.OnRequestListener listener) {
        // The listener is then called on the pool thread, not on the caller's thread.
        runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                AqyATHttpUtils.sendPostRequest(json, listener);
            }
        });
    }


    /**
     * Reports the ConstraintLayout dependency as false, switched to true only when its
     * support-library class loads.
     */
    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        Map<String, Boolean> statusMap = new HashMap<>();
        statusMap.put("implementation 'com.android.support.constraint:constraint-layout:+'", false);

        try {
            Class.forName("android.support.constraint.ConstraintLayout");
            statusMap.put("implementation 'com.android.support.constraint:constraint-layout:+'", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return statusMap;
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.5.37";
    }
}
