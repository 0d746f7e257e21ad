/*
 * Reports the outcome of a bidding auction back to the ad network by posting a JSON body through
 * AqyATInitManager. The win and loss paths run the same steps. They read an impression id from the
 * held ad's extra map and add the ad zone. They take the rival bidder's name, rounded price,
 * advertiser, interaction and creative type from the mediation's info map, then send the body with
 * a listener that ignores the reply. Once the request is handed off, the held ad reference is
 * cleared, so a later report on the same instance carries an empty impression id. Both report
 * methods are synchronized on the instance, so they never run at the same time.
 */
package com.anythink.network.aqy;

import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.IQySplash;

import java.util.Map;

import org.json.JSONObject;

public class AqyATBiddingNotice implements ATBiddingNotice {
    private static final String TAG = AqyATBiddingNotice.class.getSimpleName();

    /**
     * Typed as Object because it may hold any of five ad types. It is set to null after each
     * report that is sent.
     */
    private Object ad;
    /**
     * 广告位
     */
    private final String adZone;

    protected AqyATBiddingNotice(Object ad,String adZone) {
        this.ad = ad;
        this.adZone = adZone;
    }

    @Override
    public synchronized void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> followerInfo) {
        try {
            final int costPriceInt = (int) Math.round(costPrice);
            final int secondPriceInt = (int) Math.round(secondPrice);
            if (ATSDK.isNetworkLogDebug()) {
                if (ad != null) {
                    ad.getClass().getSimpleName();
                }
            }
            // The runtime type of ad picks which getter supplies the extra map. An unrecognised
            // type, a null ad or a throwing getter leaves the map null, and the impression id then
            // stays empty.
            Map<String, String> extraMap = null;
            try {
                if (ad instanceof IQySplash) {
                    extraMap = ((IQySplash) ad).getAdExtra();
                } else if(ad instanceof IQyRewardVideoAd){
                    extraMap = ((IQyRewardVideoAd) ad).getAdExtra();
                }else if(ad instanceof IQyFullScreenAd){
                    extraMap = ((IQyFullScreenAd) ad).getAdExtra();
                }else if(ad instanceof IQyBanner){
                    extraMap = ((IQyBanner) ad).getAdExtra();
                }else if(ad instanceof IQyNativeAd){
                    extraMap = ((IQyNativeAd) ad).getAdExtra();
                }
            } catch (Throwable e) {
            }
            String imp_id = "";
            if(extraMap != null){
                imp_id=    AqyATInitManager.getInstance().getImpressionId(extraMap);
            }
            JSONObject jsBody = new JSONObject();
            jsBody.put("impression_id", imp_id);
            jsBody.put("ad_zone", adZone);
            jsBody.put("access_type", 0);
            // 0 marks a win; notifyBidLoss writes 1 in this same field.
            jsBody.put("bid_status", 0);
            jsBody.put("website", 5515);

            // Bidder naming: a positive adn_extra_nw_firm_id is looked up in getDspName, otherwise
            // adn_id 5 gives a fixed name, otherwise the catch-all name is kept. For example, firm
            // id 22 goes through the table, while firm id 0 with adn_id 5 takes the second branch.
            int adnId = ATInitMediation.getIntFromMap(followerInfo, "adn_id");
            int dspId = ATInitMediation.getIntFromMap(followerInfo, "adn_extra_nw_firm_id",0);
            String dspName = "其他";
            if(dspId > 0){
                dspName = getDspName(dspId);
            }else if(adnId == 5){
                dspName = "爱奇艺";
            }
            jsBody.put("follower_dsp", dspName);
            // The second price is rounded half up before the cast, so 149.6 is sent as 150 and
            // 149.4 as 149.
            jsBody.put("follower_price", secondPriceInt);
            jsBody.put("follower_price_type", 0);
            String materialTitle = "";
            String publisherName = "";
            int nativeMaterialType = 0;
            String appPackageName = "";
            int nativeMaterialInteractionType=0;

            // A null followerInfo throws here, and the outer catch drops the whole report.
            Object nativeMaterialInfo = followerInfo.get("adn_extra_native_material_info");
            try {
                if (nativeMaterialInfo != null) {
                    // The cast runs before any field is read, so a value that is not a Map leaves
                    // every field at its default.
                    Map<String, Object> nativeMaterialData = (Map<String, Object>) nativeMaterialInfo;
                    materialTitle = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_tittle", "");
                    publisherName = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_publisher_name", "");
                    nativeMaterialType = ATInitMediation.getIntFromMap(nativeMaterialData, "native_material_type",0);
                    appPackageName = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_package_name", "");
                    nativeMaterialInteractionType = ATInitMediation.getIntFromMap(nativeMaterialData,"native_material_interaction_type",0);
                }
            }catch (Throwable e){
            }
            // The publisher name is preferred and the title is the fallback, so an empty publisher
            // with title "X" sends "X".
            jsBody.put("follower_advertiser",TextUtils.isEmpty(publisherName)?materialTitle:publisherName);

            // The source interaction code is remapped: 1 becomes 3, 3 becomes 2, and 0, 2 or any
            // other value becomes 1. For example, a material type of 3 is sent as 2.
            switch (nativeMaterialInteractionType){
                case 0:
                default:
                    nativeMaterialInteractionType = 1;
                    break;
                case 1:
                    nativeMaterialInteractionType = 3;
                    break;
                case 2:
                    nativeMaterialInteractionType = 1;
                    break;
                case 3:
                    nativeMaterialInteractionType = 2;
                    break;
            }
            jsBody.put("follower_interaction",nativeMaterialInteractionType);

            // Only creative types 1 to 7 pass through unchanged; 0, negatives or 9 are all sent as
            // 7.
            if(nativeMaterialType > 0 && nativeMaterialType <= 7){
                jsBody.put("follower_creative_type",nativeMaterialType);
            }else{
                jsBody.put("follower_creative_type",7);
            }
            jsBody.put("follower_package",appPackageName);

            String postBody = jsBody.toString();

            // The request runs with empty callbacks, so a failed post is neither retried nor
            // reported.
            AqyATInitManager.getInstance().sendPost(postBody, new AqyATHttpUtils.OnRequestListener() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(int code, String reason) {

                }
            });

            // The ad is cleared only after the send was started. An exception earlier in the
            // method keeps it held.
            ad = null;

        }catch (Throwable e){
            // Any failure, such as a JSON error or a null info map, is printed and swallowed, and
            // no request is sent.
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> winInfo) {
        try {
            // Rounded half up, so a win price of 99.5 is sent as 100.
            int winPriceInt = (int) Math.round(winPrice);
            if (ATSDK.isNetworkLogDebug()) {
                Log.i(TAG, (ad == null ? "" : ad.getClass().getSimpleName()) + ": " + "notifyBidLoss winPrice: " + winPriceInt);
            }
            Map<String, String> extraMap = null;
            try {
                if (ad instanceof IQySplash) {
                    extraMap = ((IQySplash) ad).getAdExtra();
                } else if(ad instanceof IQyRewardVideoAd){
                    extraMap = ((IQyRewardVideoAd) ad).getAdExtra();
                }else if(ad instanceof IQyFullScreenAd){
                    extraMap = ((IQyFullScreenAd) ad).getAdExtra();
                }else if(ad instanceof IQyBanner){
                    extraMap = ((IQyBanner) ad).getAdExtra();
                }else if(ad instanceof IQyNativeAd){
                    extraMap = ((IQyNativeAd) ad).getAdExtra();
                }
            } catch (Throwable e) {
            }
            String imp_id = "";
            if(extraMap != null){
                imp_id =  AqyATInitManager.getInstance().getImpressionId(extraMap);
            }

            JSONObject jsBody = new JSONObject();
            jsBody.put("impression_id", imp_id);
            jsBody.put("ad_zone", adZone);
            jsBody.put("access_type", 0);
            // 1 marks a loss, against 0 on the win path.
            jsBody.put("bid_status", 1);
            jsBody.put("website", 5515);
            int adnId = ATInitMediation.getIntFromMap(winInfo, "adn_id");
            int dspId = ATInitMediation.getIntFromMap(winInfo, "adn_extra_nw_firm_id",0);
            String dspName = "其他";
            if(dspId > 0){
                dspName = getDspName(dspId);
            }else if(adnId == 5){
                dspName = "爱奇艺";
            }

            jsBody.put("winner_dsp", dspName );
            jsBody.put("winner_price", winPriceInt);
            jsBody.put("winner_price_type", 0);
            String materialTitle = "";
            String publisherName = "";
            int nativeMaterialType = 0;
            String appPackageName = "";
            int nativeMaterialInteractionType = 0;

            // A null winInfo throws here. The outer catch then drops the report and leaves ad
            // held.
            Object nativeMaterialInfo = winInfo.get("adn_extra_native_material_info");
            try {
                if (nativeMaterialInfo != null) {
                    Map<String, Object> nativeMaterialData = (Map<String, Object>) nativeMaterialInfo;
                    materialTitle = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_tittle", "");
                    publisherName = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_publisher_name", "");
                    nativeMaterialType = ATInitMediation.getIntFromMap(nativeMaterialData, "native_material_type",0);
                    appPackageName = ATInitMediation.getStringFromMap(nativeMaterialData, "native_material_package_name", "");
                    nativeMaterialInteractionType = ATInitMediation.getIntFromMap(nativeMaterialData,"native_material_interaction_type",0);
                }
            }catch (Throwable e){
            }
            // The same fallback as the win path applies: the publisher name if present, otherwise
            // the title.
            jsBody.put("winner_advertiser",TextUtils.isEmpty(publisherName)?materialTitle:publisherName);

            // As on the win path, 1 becomes 3, 3 becomes 2, and 0, 2 and any unknown value become 1.
            if(nativeMaterialInteractionType == 1 || nativeMaterialInteractionType == 3){
                jsBody.put("winner_interaction",nativeMaterialInteractionType == 1 ? 3 : 2);
            }else{
                jsBody.put("winner_interaction",1);
            }

            // Values outside 1 to 7 are reported as 7, matching the win path.
            if(nativeMaterialType > 0 && nativeMaterialType <= 7){
                jsBody.put("winner_creative_type",nativeMaterialType);
            }else{
                jsBody.put("winner_creative_type",7);
            }

            jsBody.put("winner_package",appPackageName);

            // maps the loss reason code to the reported lose_reason
            int loseReason;
            // lossCode is read as a reason code here. For example, "2" gives 3, "5" or "104"
            // gives 2, and anything else gives 1. A null lossCode throws in the switch, and the
            // outer catch then drops the report.
            switch(lossCode){
                case "2":
                    loseReason = 3;
                    break;
                case "5":
                case "104":
                    loseReason = 2;
                    break;
                case "102":
                case "103":
                default:
                    loseReason = 1;
                    break;
            }
            jsBody.put("lose_reason",loseReason);

            String postBody = jsBody.toString();

            AqyATInitManager.getInstance().sendPost(postBody, new AqyATHttpUtils.OnRequestListener() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onError(int code, String reason) {

                }
            });
            // The ad is cleared after the send is started, so a later notification has no extra
            // map to read.
            ad = null;
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Maps the mediation's firm ids to fixed bidder names. Ids 35 and 66 share a name, and any
     * unlisted id returns the same catch-all name used when no firm id is given.
     */
    private static String getDspName(int dspId){
        switch (dspId) {
            case 15:
                return "穿山甲";
            case 22:
                return "百度";
            case 35:
            case 66:
                return  "topon";
            case 69:
                return "taptap";
            case 72:
                return  "京东";
            case 94:
                return  "爱奇艺";
            case 28:
                return  "快手";
            case 29:
                return  "sigmob";
        }
        return "其他";
    }

    @Override
    public void notifyBidDisplay(boolean win, double displayPrice) {

    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }
}
