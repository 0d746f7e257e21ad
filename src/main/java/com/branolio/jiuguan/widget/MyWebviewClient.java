/*
 * Web view client that runs the default page-finished handling and then notifies an optional
 * ILoadSuccessCallback; with the no-argument constructor no callback runs.
 */
package com.branolio.jiuguan.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebviewClient extends  WebViewClient {
    public  ILoadSuccessCallback loadSuccess;
    public MyWebviewClient( ) {

    }
    public MyWebviewClient(ILoadSuccessCallback loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadSuccess!=null){
            loadSuccess.onSuccessCallback();
        }
    }
}
