package com.branolio.jiuguan.activity;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.CommonBannerFragment;
import com.branolio.jiuguan.activity.main.HomeFragment;
import com.branolio.jiuguan.mvp.CommonActivity;

/**
 * Single web page outside the tabs. Extras: fragmentName, the simple name of the
 * CommonBannerFragment subclass to host ("HomeFragment"), and url, the page it shows. The url is
 * handed over before the fragment builds its view.
 */
public class CommonShowOneFragmentActivity extends CommonActivity {

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_common_show_one_fragment;
    }

    @Override
    public void initView() {
        CommonBannerFragment fragment = createFragment(getIntent().getStringExtra("fragmentName"));
        fragment.setCurrenPageUrl(getIntent().getStringExtra("url"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_one_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    private CommonBannerFragment createFragment(String fragmentName) {
        try {
            return (CommonBannerFragment) Class.forName(HomeFragment.class.getPackage().getName() + "." + fragmentName).newInstance();
        } catch (Exception e) {
            return new HomeFragment();
        }
    }
}
