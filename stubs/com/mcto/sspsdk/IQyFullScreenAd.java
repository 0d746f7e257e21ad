// Stand-in for the iQiyi ad SDK (not rebuilt): full-screen (interstitial) ad.
package com.mcto.sspsdk;

import android.app.Activity;

import java.util.Map;

public interface IQyFullScreenAd {
    Map<String, String> getAdExtra();

    void setAdInteractionListener(AdInteractionListener listener);

    void showAd(Activity activity);

    void destroy();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onError(int code, String msg);

        void onAdClose();

        void onVideoComplete();
    }
}
