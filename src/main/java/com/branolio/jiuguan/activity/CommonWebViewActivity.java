/*
 * Loads the url extra into MyWebView once the views are bound, keeps the title bar in step with
 * each page title through the title listener, and can save the current page as a favourite.
 */
package com.branolio.jiuguan.activity;

import android.view.View;
import android.widget.TextView;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.ToastUtil;
import com.branolio.jiuguan.widget.MyWebView;

/**
 * Plain web page with a title bar. Extras: url, the page to load, and isShowShoucang, whether the
 * bar offers the favourite button (a page opened from the favourites list does not).
 */
public class CommonWebViewActivity extends CommonActivity implements MyWebView.WebViewTitleListener {

    private MyWebView mWebview;
    private TextView tvTitle;

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
        mWebview = findViewById(R.id.wb_view);
        tvTitle = findViewById(R.id.common_content_tv);
        // Steps back through the web history first and closes the screen only when there is none
        // left.
        findViewById(R.id.common_back_iv).setOnClickListener(v -> {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finish();
            }
        });
        View shoucang = findViewById(R.id.tv_common_shoucang);
        // A missing extra defaults to false, which hides the button.
        shoucang.setVisibility(getIntent().getBooleanExtra("isShowShoucang", false) ? View.VISIBLE : View.GONE);
        shoucang.setOnClickListener(v -> {
            // Saves the web view's current url and title, so after navigating it stores the page
            // on screen rather than the starting url.
            DBFlowUtils.insertShouCang(mWebview.getUrl(), mWebview.getTitle());
            ToastUtil.show("加入收藏成功");
        });
    }

    @Override
    public void initData() {
        // The listener is attached before loadUrl so that title callbacks from this first load
        // already reach the bar.
        mWebview.setWebViewTitleListener(this);
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onReceiveTitle(String pageTitle, int progress, String pageUrl) {
        tvTitle.setText(pageTitle);
    }
}
