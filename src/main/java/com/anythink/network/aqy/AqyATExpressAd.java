/*
 * Wraps a loaded banner as a native express ad for the mediation layer. The constructor caches the
 * banner's own view, which is then served as the media view. It also registers a listener that
 * forwards the banner's show, close and click callbacks as impression, dislike and click events.
 */
package com.anythink.network.aqy;

import android.text.TextUtils;
import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.mcto.sspsdk.IQyBanner;

public class AqyATExpressAd extends CustomNativeAd {

    final String TAG = "AqyATExpressAd";
    private IQyBanner banner;
    private final View bannerView;


    /**
     * The banner must be non-null, because its view is read and the listener is attached
     * immediately.
     */
    public AqyATExpressAd( IQyBanner banner){
        this.banner = banner;
        // The view is cached once, so getAdMediaView still returns it after destroy has cleared
        // banner.
        this.bannerView = banner.getBannerView();
        configureBanner();
    }

    @Override
    public View getAdMediaView(Object... args) {
        return bannerView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public void destroy() {
        if(banner!= null){
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    private void configureBanner(){
        try {
            String renderType = banner.getRenderType();
            if(!TextUtils.isEmpty(renderType)){
                // The source type is set to "2" for image and "1" for video renders. Any other or
                // empty render type leaves the inherited value unchanged.
                if(renderType.equals("image")){
                    this.mAdSourceType="2";
                }else if(renderType.equals("video")){
                    this.mAdSourceType="1";
                }
            }

            banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {
                @Override
                public void onAdShow() {
                    notifyAdImpression();
                }

                @Override
                public void onAdClose() {
                    // A close from the banner is reported to the mediation as a dislike click.
                    notifyAdDislikeClick();
                }

                @Override
                public void onAdStart() {
                }

                @Override
                public void onAdStop() {
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdPlayError() {
                }

                @Override
                public void onRenderSuccess() {

                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
