package com.branolio.jiuguan.activity.main;

/**
 * Tab 1 of the main screen (发现).
 */
public class ShiPinFragment extends CommonBannerFragment {

    @Override
    public int getSelectTabPosition() {
        // Each tab fragment returns its own value from 0 to 4; this one is 1.
        return 1;
    }
}
