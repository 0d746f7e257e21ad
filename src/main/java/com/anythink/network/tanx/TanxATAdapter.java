/*
 * Loads native ads through the Tanx SDK for the mediation framework, for both waterfall and
 * bidding requests. loadCustomNetworkAd first reads the server and local settings into fields. It
 * then initializes the SDK with the application context and calls loadAds only when that succeeds.
 * loadAds picks one of two SDK loaders by unit_type and hands the result to
 * TanxATFeedRequestListener or TanxATExpressLoadListener, which read this adapter's bidding flag,
 * networkInfoMap and feedExpressAd fields and report success or failure back through it.
 * startBiddingRequest sets bidding before the same load path, which makes loadAds ask for a single
 * ad.
 */
package com.anythink.network.tanx;

import android.content.Context;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.ui.TanxSdk;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.ATSDKUtils;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.Map;

public class TanxATAdapter extends CustomNativeAdapter {

    static final String TAG = TanxATAdapter.class.getSimpleName();

    /**
     * Placement id read from the "pid" server key; an empty value stops the load before the SDK is
     * initialized.
     */
    String pid;
    /**
     * Set only by startBiddingRequest; it limits loadAds to one ad and is passed on by the
     * listeners when they report the load.
     */
    boolean bidding;
    boolean playUnderWifi;
    boolean videoMuted;
    int unitType;
    /**
     * Width in dp given to the express feed loader; parseParams chooses it from the server size,
     * key_width or the screen width.
     */
    int expressWidth;

    /**
     * Recreated by each parseParams call; the listeners fill it from the first returned ad and
     * give the same map to every wrapped native ad.
     */
    Map<String, Object> networkInfoMap;


    ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd> loadListener;
    ITanxFeedExpressAd feedExpressAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Parsing must come first, since the pid check below and loadAds in the init callback both
        // read the fields it sets.
        parseParams(context, serverExtra, localExtra);
        if (TextUtils.isEmpty(pid)) {
            notifyATLoadFail("", "Tanx: pid is empty.");
            return;
        }

        Context applicationContext = context.getApplicationContext();
        // The application context is used for both init and loading, so the SDK objects do not
        // hold the caller's context.
        TanxATInitManager.getInstance().initSDK(applicationContext, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAds(applicationContext);
            }

            @Override
            public void onFail(String errorMsg) {
                notifyATLoadFail("", errorMsg);
            }
        });
    }

    private void parseParams(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        pid = ATInitMediation.getStringFromMap(serverExtra, "pid");
        // unit_type 2 selects the request loader in loadAds; any other value, including the
        // default 1, selects the express feed loader.
        unitType = ATInitMediation.getIntFromMap(serverExtra, "unit_type", 1);
        int autoPlayVideo = ATInitMediation.getIntFromMap(serverExtra, "video_autoplay", 2);
        // Only video_autoplay 0 turns on play under Wi-Fi; the default 2 or any other value turns
        // it off.
        playUnderWifi = autoPlayVideo == 0;
        videoMuted = ATInitMediation.getIntFromMap(serverExtra, "video_muted", 1) == 1;
        // A global mute setting, when present, overrides the server video_muted value.
        if (ATSDKGlobalSetting.isGlobalMute != null) {
            videoMuted = ATSDKGlobalSetting.isGlobalMute;
        }

        int adWidth = ATInitMediation.getIntFromMap(localExtra, "key_width");

        int serverWidth = 0;
        if (isMixNative()) {
            String size = ATInitMediation.getStringFromMap(serverExtra, "size");
            try {
                // For a mixed native placement the width is the part before "x", e.g. "640x360"
                // gives 640; a size without "x", or any exception while parsing such as a
                // non-numeric width, leaves it at 0.
                if (size.contains("x")) {
                    String[] values = size.split("x");
                    if (values.length > 0) {
                        serverWidth = Integer.parseInt(values[0]);
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
        }

        // A positive server width is used as is; otherwise key_width, or the screen width in
        // pixels when key_width is 0 or less, is converted to dp.
        if (serverWidth > 0 ) {
            expressWidth = serverWidth;
        } else {
            expressWidth = ATSDKUtils.px2dip(context, adWidth <= 0 ? context.getResources().getDisplayMetrics().widthPixels : adWidth);
        }

        networkInfoMap = new HashMap<>();
    }

    private void loadAds(Context context) {
        // A bid asks for one ad; otherwise at least three are asked for, e.g. mRequestNum 1 gives
        // 3 and mRequestNum 5 gives 5.
        int count = bidding ?  1 : Math.max(mRequestNum, 3);

        if (unitType == 2) {

            ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(context);
            TanxAdSlot.Builder builder = new TanxAdSlot.Builder().adCount(count).pid(pid);
            if (playUnderWifi) {
                builder.setPlayUnderWifi(true);
            } else {
                // When play under Wi-Fi is off, auto play is switched off as well.
                builder.setPlayUnderWifi(false);
                builder.setNotAutoPlay(true);
            }

            builder.setVideoParam(new VideoParam(videoMuted, false));
            requestLoader.request(builder.build(), new TanxATFeedRequestListener(this, context, requestLoader));

        } else {

            ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
            // Express feed ads are sized to expressWidth; this path does not apply the Wi-Fi,
            // auto-play or mute settings.
            adLoader.loadFeedAd(new TanxAdSlot.Builder().adCount(count).pid(pid).setExpressViewAcceptedSize(expressWidth).build(), new TanxATExpressLoadListener(this, context, adLoader));

        }
    }


    /**
     * Builds the same request as the unit_type 2 branch of loadAds, but with a count chosen by the
     * caller.
     */
    private void requestAds(Context context, int count) {
        ITanxRequestLoader requestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(context);
        TanxAdSlot.Builder builder = new TanxAdSlot.Builder().adCount(count).pid(pid);

        if (playUnderWifi) {
            builder.setPlayUnderWifi(true);
        } else {
            builder.setPlayUnderWifi(false);
            builder.setNotAutoPlay(true);
        }
        builder.setVideoParam(new VideoParam(videoMuted, false));
        requestLoader.request(builder.build(), new TanxATFeedRequestListener(this, context, requestLoader));
    }


    /**
     * Same load as the express branch of loadAds, with a count chosen by the caller.
     */
    private void loadFeedAds(Context context, int count) {
        ITanxAdLoader adLoader = TanxSdk.getSDKManager().createAdLoader(context);
        adLoader.loadFeedAd(new TanxAdSlot.Builder().adCount(count).pid(pid).setExpressViewAcceptedSize(expressWidth).build(), new TanxATExpressLoadListener(this, context, adLoader));
    }


    @Override
    public void destory() {
    }

    @Override
    public String getNetworkPlacementId() {
        return pid;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    // bidding
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener bidListener) {
        // Must be set before loading so that loadAds asks for a single ad.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }

    /**
     * Repeats the width selection of parseParams, writing only expressWidth.
     */
    private void resolveExpressWidth(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {

        int adWidth = ATInitMediation.getIntFromMap(localExtra, "key_width");

        int serverWidth = 0;
        if (isMixNative()) {
            String size = ATInitMediation.getStringFromMap(serverExtra, "size");
            try {
                if (size.contains("x")) {
                    String[] values = size.split("x");
                    if (values.length > 0) {
                        serverWidth = Integer.parseInt(values[0]);
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
        }

        if (serverWidth > 0 ) {
            expressWidth = serverWidth;
        } else {
            expressWidth = ATSDKUtils.px2dip(context, adWidth <= 0 ? context.getResources().getDisplayMetrics().widthPixels : adWidth);
        }
    }

}
