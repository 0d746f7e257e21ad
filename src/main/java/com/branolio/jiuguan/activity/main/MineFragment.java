package com.branolio.jiuguan.activity.main;

/**
 * Tab 4 of the main screen (我的).
 */
public class MineFragment extends CommonBannerFragment {

    @Override
    public int getSelectTabPosition() {
        // Each tab fragment returns its own value from 0 to 4; this one is 4.
        return 4;
    }
}
