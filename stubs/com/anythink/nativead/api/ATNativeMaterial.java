// Stand-in for the mediation ad SDK (not rebuilt): the material of a native ad.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getCallToActionText();

    View getAdMediaView(Object... args);

    String getMainImageUrl();

    View getAdIconView();

    String getIconImageUrl();

    View getAdLogoView();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();
}
