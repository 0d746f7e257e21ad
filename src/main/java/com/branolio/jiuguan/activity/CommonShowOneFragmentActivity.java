package com.branolio.jiuguan.activity;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.HomeFragment;
import com.branolio.jiuguan.mvp.CommonActivity;

/**
 * Single web page outside the tabs. Extras: fragmentName, which every caller sets to
 * "HomeFragment", the fragment hosted here, and url, the page it shows. The url is handed over
 * before the fragment builds its view.
 */
public class CommonShowOneFragmentActivity extends CommonActivity {

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_common_show_one_fragment;
    }

    @Override
    public void initView() {
        HomeFragment fragment = new HomeFragment();
        // The url is set before the fragment is added, so it is in place when the fragment builds
        // its view.
        fragment.setCurrenPageUrl(getIntent().getStringExtra("url"));
        // Commits even after the activity's state was saved; the add is then not kept in that
        // saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_one_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }
}
