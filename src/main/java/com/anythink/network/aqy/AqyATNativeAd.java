package com.anythink.network.aqy;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;
import java.util.Map;

/**
 * Base of the native loaders (feed and express): loads with the unit id and server extras and
 * reports the wrapped ads through its AdListener.
 */
public abstract class AqyATNativeAd {

    public interface AdListener {
        /**
         * adObject is the SDK ad the bidding notice reports on; price is in RMB cents.
         */
        void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object adObject, double price);

        /**
         * Called instead of onNativeAdLoadSuccess when a load fails.
         */
        void onNativeAdFailToLoad(String code, String message);
    }

    /**
     * Results arrive through AdListener, not through a return value.
     */
    public abstract void loadAd(Context context, String unitId, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract void destroy();
}
