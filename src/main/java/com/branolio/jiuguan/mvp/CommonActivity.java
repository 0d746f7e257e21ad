package com.branolio.jiuguan.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout from getlayoutResID, binds ButterKnife, then calls initView and
 * initData. M and P only name the screen's model and presenter types.
 */
public abstract class CommonActivity<M extends BaseModel, P> extends AppCompatActivity {

    /**
     * True from onCreate until onDestroy; fragment switches are skipped once it is false.
     */
    protected boolean bActive;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView and initData run, so both already see the screen as active.
        bActive = true;
        setContentView(getlayoutResID());
        // Binds after setContentView, when the bound views exist.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cleared before unbind, so a fragment switch is skipped once the views are being
        // released.
        bActive = false;
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The layout set in onCreate before binding.
     */
    protected abstract int getlayoutResID();

    public abstract void initView();

    /**
     * 初始化数据, 初始化View 之后回调
     */
    public abstract void initData();
}
