package com.branolio.jiuguan.activity.main;

/**
 * Tab 3 of the main screen (福利/消息).
 */
public class FuLiFragment extends CommonBannerFragment {

    @Override
    public int getSelectTabPosition() {
        // Each tab fragment returns its own value from 0 to 4; this one is 3.
        return 3;
    }
}
