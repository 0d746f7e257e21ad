/*
 * Banner adapter that never loads an ad: each loadCustomNetworkAd call reports a failure at once,
 * and getBannerView returns null. It still records the pid so that getNetworkPlacementId can
 * report it. getFormatAdapterMap points format key 0 at the native TanxATAdapter.
 */
package com.anythink.network.tanx;

import android.content.Context;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATInitMediation;

import java.util.HashMap;
import java.util.Map;

public class TanxATBannerAdapter extends CustomBannerAdapter {

    private static final String TAG = TanxATBannerAdapter.class.getSimpleName();

    String placementId;

    @Override
    public String getNetworkName() {
        return TanxATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {

        // The placement id is stored before failing, so getNetworkPlacementId returns it for this
        // failed request.
        placementId = ATInitMediation.getStringFromMap(serverExtra, "pid");
        notifyATLoadFail("", "not support tanx banner");

    }

    @Override
    public void destory() {

    }

    @Override
    public View getBannerView() {
        return null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TanxATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean supportImpressionCallback() {
        // Impression callbacks are reported as supported only for mixed native placements.
        return isMixNative();
    }

    @Override
    public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
        Map<Integer, Class<? extends ATBaseAdAdapter>> formatAdapterMap = new HashMap<>();
        formatAdapterMap.put(0, TanxATAdapter.class);
        return formatAdapterMap;
    }
}
