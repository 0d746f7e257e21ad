/*
 * Adapts a native ad unit for the mediation framework: it validates the unit id, initializes the
 * network SDK through the shared init manager, and then loads either a feed or an express native
 * ad depending on the configured unit type. One listener serves both load kinds. It either hands
 * the loaded ads to the load listener or, when a bid was requested, turns the reported price into
 * a client-side bid result. The `bidding` flag must be set before loading starts, because the
 * listener reads it only when the load finishes.
 */
package com.anythink.network.aqy;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;

public class AqyATAdapter extends CustomNativeAdapter {

    public static final String TAG = "AqyATAdapter";

    private AqyATNativeAd nativeAd;

    String unitId;
    private String unitType = "0";
    boolean bidding = false;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serverExtras, "unit_id");
        // A missing "unit_type" falls back to "0", which selects the feed ad in startLoadAd.
        unitType = ATInitMediation.getStringFromMap(serverExtras, "unit_type", "0");
        if (TextUtils.isEmpty(unitId) || context == null) {
            notifyATLoadFail("", "aqy: unit_id or context is empty");
            return;
        }
        // Only the SDK init uses the application context; the load itself is started with the
        // caller's original context.
        final Context applicationContext = context.getApplicationContext();
        AqyATInitManager.getInstance().initSDK(applicationContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startLoadAd(context, serverExtras, localExtras);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }

    private void startLoadAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        try {
            AqyATNativeAd.AdListener adListener = new AqyATNativeAd.AdListener() {
                @Override
                public void onNativeAdLoadSuccess(List<CustomNativeAd> nativeAdDataList, Object adObject, double price) {
                    if (nativeAdDataList == null || nativeAdDataList.isEmpty()) {
                        notifyATLoadFail("", "nativeAdDataList is null");
                        return;
                    }
                    // The list is copied into an array because the load listener takes varargs. In
                    // the bidding branch only the first element, ads[0], is cached with the bid.
                    CustomNativeAd[] ads = nativeAdDataList.toArray(new CustomNativeAd[nativeAdDataList.size()]);
                    if (bidding) {
                        if (mBiddingListener != null) {
                            // A price of zero or less, such as 0.0 from a load that carried no
                            // price, is reported as a failed bid rather than a load failure.
                            if (price <= 0) {
                                mBiddingListener.onC2SBidResult(ATBiddingResult.fail("error price: " + price));
                                return;
                            }
                            AqyATBiddingNotice bidNotice = new AqyATBiddingNotice(adObject, unitId);
                            // The bid token is the current time in milliseconds as a string. The
                            // price is declared in RMB cents, and the notice keeps the raw ad
                            // object and unit id for later win and loss reporting.
                            mBiddingListener.onC2SBiddingResultWithCache(
                                    ATBiddingResult.success(price, System.currentTimeMillis() + "", bidNotice, ATAdConst.CURRENCY.RMB_CENT), ads[0]);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(ads);
                        }
                    }
                }

                @Override
                public void onNativeAdFailToLoad(String code, String message) {
                    notifyATLoadFail(code, message);
                }
            };

            // "0" builds a feed ad that honours the requested ad count, while "1" builds an
            // express ad that takes no count. Any other value fails before anything is assigned to
            // nativeAd.
            if (unitType.equals("0")) {
                nativeAd = new AqyATNativeFeedAd(bidding, mRequestNum, adListener);
            } else if (unitType.equals("1")) {
                nativeAd = new AqyATNativeExpressAd(bidding, adListener);
            } else {
                notifyATLoadFail("", "aqy not support this type");
                return;
            }

            // Anything thrown while building or starting the load is caught below and reported as
            // a load failure instead of reaching the framework.
            nativeAd.loadAd(context, unitId, serverExtras, localExtras);
        } catch (Throwable e) {
            notifyATLoadFail("", "aqy startLoadAd exception:" + e.getMessage());
        }
    }

    @Override
    public void destory() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return AqyATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return AqyATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener listener) {
        // The flag stays true for this adapter instance, so every later load through
        // loadCustomNetworkAd also takes the bidding branch.
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
