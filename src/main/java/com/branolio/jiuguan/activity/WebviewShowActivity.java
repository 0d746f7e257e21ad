/*
 * Shows a web page whose URL comes from the intent, titled with the search term once and then with
 * each page's own title. The system back key and the back icon step back through the WebView
 * history before leaving the screen. The bottom buttons close the screen, save the current page to
 * favorites, or reload it.
 */
package com.branolio.jiuguan.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.ToastUtil;
import com.branolio.jiuguan.widget.MyWebView;

public class WebviewShowActivity extends CommonActivity implements MyWebView.WebViewTitleListener {

    @BindView(R.id.wb_view)
    MyWebView mWebview;
    private String searchTerm;
    @BindView(R.id.common_content_tv)
    TextView tvTitle;

    @Override
    public void initData() {
        // Both values come from intent extras; the second one is used only for the first title
        // shown.
        String url = getIntent().getStringExtra("SEARCG_URL_KEY");
        searchTerm = getIntent().getStringExtra("LOGIN_ACCOUNT");
        mWebview.setWebViewTitleListener(this);
        mWebview.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview.canGoBack()) {
                mWebview.goBack(); //goBack（）表示返回WebView的上一页面
                // Returning without calling super keeps the activity open after stepping back in
                // the page history.
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {

    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_webview_show;
    }

    @OnClick({R.id.common_back_iv, R.id.rb_shouye, R.id.rb_mine, R.id.rb_shuaxin, R.id.btn_web_haoyou})
    public void myClick(View v) {
        // rb_shouye closes the screen, rb_mine saves the current URL and title to favorites
        // through DBFlowUtils, and rb_shuaxin reloads the page.
        switch (v.getId()) {
            case R.id.common_back_iv:
                if (mWebview.canGoBack()) {
                    mWebview.goBack(); //goBack（）表示返回WebView的上一页面
                } else {
                    finish();
                }
                break;
            case R.id.rb_shouye:
                finish();
                break;
            case R.id.rb_mine:
                mWebview.getUrl();
                mWebview.getTitle();
                DBFlowUtils.insertShouCang(mWebview.getUrl(), mWebview.getTitle());
                ToastUtil.show("加入收藏成功");
                break;
            case R.id.rb_shuaxin:
                mWebview.reload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveTitle(String pageTitle, int progress, String pageUrl) {
        // The search title is shown only for the first title callback; clearing searchTerm lets
        // later callbacks show the real page titles.
        if (!TextUtils.isEmpty(searchTerm)) {
            tvTitle.setText("搜索--" + searchTerm);
            searchTerm = null;
        } else {
            tvTitle.setText(pageTitle);
        }

    }

}
