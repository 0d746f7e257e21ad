package com.branolio.jiuguan.activity.main;

/**
 * Tab 2 of the main screen (社区).
 */
public class ShequFragment extends CommonBannerFragment {

    @Override
    public int getSelectTabPosition() {
        // Each tab fragment returns its own value from 0 to 4; this one is 2.
        return 2;
    }
}
