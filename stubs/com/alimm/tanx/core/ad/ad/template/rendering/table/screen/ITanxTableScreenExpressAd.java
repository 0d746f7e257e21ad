// Stand-in for the Tanx ad SDK (not rebuilt): interstitial ("table screen") ad.
package com.alimm.tanx.core.ad.ad.template.rendering.table.screen;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.table.screen.model.TableScreenParam;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;

public interface ITanxTableScreenExpressAd extends ITanxAd {
    void setOnTableScreenAdListener(OnTableScreenAdListener listener);

    void showAd(Activity activity, TableScreenParam param, boolean b);

    void destroy();

    interface OnTableScreenAdListener {
        void onError(TanxError error);

        void onAdClose();

        void onAdShake();

        void onAdClicked(TanxAdView adView, ITanxAd ad);

        void onAdShow(ITanxAd ad);

        void onExposureCommitSuccess(ITanxAd ad);

        void onClickCommitSuccess(ITanxAd ad);
    }
}
