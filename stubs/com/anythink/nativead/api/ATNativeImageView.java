// Stand-in for the mediation ad SDK (not rebuilt): an image view for ad images.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No network: the URL is not fetched and the view stays empty. */
    public void setImage(String url) {
    }
}
