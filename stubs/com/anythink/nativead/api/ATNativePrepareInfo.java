// Stand-in for the mediation ad SDK (not rebuilt): the views a native ad is bound to.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View mainImageView;
    private View ctaView;
    private View iconView;

    /**
     * Keeps nothing here, unlike the SDK, which keeps the parent view for binding.
     */
    public void setParentView(View parentView) {
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    /**
     * The logo view is dropped in this stub; the SDK keeps it for binding.
     */
    public void setAdLogoView(View adLogoView) {
    }

    /** The set views a user may tap: title, description, main image, call to action and icon. */
    public List<View> getClickViewList() {
        List<View> views = new ArrayList<>();
        for (View v : new View[]{titleView, descView, mainImageView, ctaView, iconView}) {
            if (v != null) views.add(v);
        }
        return views;
    }

    public View getCloseView() {
        return null;
    }
}
