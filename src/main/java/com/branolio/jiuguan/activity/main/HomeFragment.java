package com.branolio.jiuguan.activity.main;

/**
 * Tab 0 of the main screen (首页); also the single page that CommonShowOneFragmentActivity hosts.
 */
public class HomeFragment extends CommonBannerFragment {

    @Override
    public int getSelectTabPosition() {
        // Each tab fragment returns its own value from 0 to 4; this one is 0.
        return 0;
    }
}
