// Stand-in for the Tanx ad SDK (not rebuilt): splash ad.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxError;

public interface ITanxSplashExpressAd extends ITanxAd {
    void setOnSplashAdListener(OnSplashAdListener listener);

    View getAdView(Activity activity);

    void destroy();

    interface OnSplashAdListener {
        void onAdRender(ITanxSplashExpressAd ad);

        void onAdShow();

        void onAdClicked();

        void onAdClosed();

        void onExposureCommitSuccess(ITanxAd ad);

        void onAdShake();

        void onAdFinish();

        void onShowError(TanxError error);

        void onClickCommitSuccess(ITanxAd ad);
    }
}
