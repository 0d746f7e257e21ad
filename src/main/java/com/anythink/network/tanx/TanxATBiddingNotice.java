/*
 * Reports the mediation auction outcome for one bid ad back to the Tanx SDK. notifyBidWin and
 * notifyBidLoss each mark the ad's bidding info with the result, and a loss also stores the
 * winning price. Both then send the ad through the request loader's biddingResult. Both clear the
 * ad afterwards, so only the first win or loss notice has any effect; notifyBidDisplay does
 * nothing.
 */
package com.anythink.network.tanx;

import android.util.Log;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TanxATBiddingNotice implements ATBiddingNotice {
    public static final String TAG = "TanxATBiddingNotice";

    ITanxRequestLoader loader;
    ITanxAd ad;

    /**
     * Either argument may be null: a null ad turns both notices into no-ops, and a null loader
     * skips only the biddingResult report.
     */
    public TanxATBiddingNotice(ITanxRequestLoader loader, ITanxAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {

    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extraInfo) {
        if (ad != null) {
            // Without bidding info no result is set on the ad, but the loader is still told about
            // it.
            TanxBiddingInfo tanxBiddingInfo = ad.getBiddingInfo();
            if (tanxBiddingInfo != null) {
                tanxBiddingInfo.setBidResult(true);
                log((ad != null ? ad.toString() : "") + ": notifyBidWin");
                ad.setBiddingResult(tanxBiddingInfo);
            }

            if (loader != null) {
                List<ITanxAd> biddingAdList = new ArrayList<ITanxAd>();
                biddingAdList.add(ad);
                loader.biddingResult(biddingAdList, new ITanxRequestLoader.OnBiddingListener<ITanxAd>() {

                    @Override
                    public void onResult(List<ITanxAd> list) {
                        // The result list is only logged.
                        log("onResult, " + list);
                    }
                });
            }
        }

        // Cleared in every case, so a later win or loss notice finds no ad and does nothing.
        ad = null;

    }

    @Override
    public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> extraInfo) {
        if (ad != null) {
            TanxBiddingInfo tanxBiddingInfo = ad.getBiddingInfo();
            if (tanxBiddingInfo != null) {
                tanxBiddingInfo.setBidResult(false);
                // The price is rounded to a whole number in the unit from getNoticePriceCurrency,
                // e.g. 12.6 becomes 13 and 12.4 becomes 12.
                int winPriceInt = (int) Math.round(winPrice);
                tanxBiddingInfo.setWinPrice(winPriceInt);
                log((ad != null ? ad.toString() : "") + ": notifyBidLoss winPrice: " + winPriceInt);
                ad.setBiddingResult(tanxBiddingInfo);
            }

            if (loader != null) {
                List<ITanxAd> biddingAdList = new ArrayList<ITanxAd>();
                biddingAdList.add(ad);
                loader.biddingResult(biddingAdList, new ITanxRequestLoader.OnBiddingListener<ITanxAd>() {

                    @Override
                    public void onResult(List<ITanxAd> list) {
                        log("onResult, " + list);
                    }
                });
            }

        }
        ad = null;

    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        // Declares RMB cents as the unit of the prices passed to the notices above.
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    private static void log(String msg) {
        // Messages are printed only when network debug logging is on.
        if (ATSDK.isNetworkLogDebug()) {
            Log.d(TAG, msg);
        }
    }
}
