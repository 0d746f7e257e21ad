// Stand-in for the iQiyi ad SDK (not rebuilt): banner ad.
package com.mcto.sspsdk;

import android.view.View;

import java.util.Map;

public interface IQyBanner {
    View getBannerView();

    Map<String, String> getAdExtra();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();

    String getRenderType();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdStop();

        void onRenderSuccess();

        void onAdPlayError();

        void onAdComplete();
    }
}
