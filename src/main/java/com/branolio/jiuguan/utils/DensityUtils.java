/*
 * Gives the screen width in pixels from the display metrics of the application Context's
 * resources.
 */
package com.branolio.jiuguan.utils;

import com.branolio.jiuguan.MyApplication;

public class DensityUtils {

    /** 屏幕宽度（px） */
    public static int getScreenWidth() {
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
