// Stand-in for the mediation ad SDK (not rebuilt): base of the splash adapters.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    public CustomSplashEventListener mImpressionListener;
    public int mDismissType;
    public int mFetchAdTimeout;

    public abstract void show(Activity activity, ViewGroup container);
}
