// Stand-in for the iQiyi ad SDK (not rebuilt): banner layouts.
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_STRIP, QYBANNER_FULL, QYBANNER_TITLEIN, QYBANNER_TITLEBELOW, QYBANNER_TITLEABOVE, QYBANNER_TITLEBUTTON
}
