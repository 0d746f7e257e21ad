// Stand-in for the mediation ad SDK (not rebuilt): unit conversion.
package com.anythink.core.api;

import android.content.Context;

public class ATSDKUtils {
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
