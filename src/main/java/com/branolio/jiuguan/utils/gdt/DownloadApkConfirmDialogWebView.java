package com.branolio.jiuguan.utils.gdt;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.webkit.WebView;

import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.branolio.jiuguan.R;

/**
 * Asks before an ad starts an app download: shows the app's information page (url) and calls
 * the callback's onConfirm only when the user taps download; cancel just closes.
 */
public class DownloadApkConfirmDialogWebView extends Dialog {

    public DownloadApkConfirmDialogWebView(Context context, String url, GDTDownloadFirmInfo.ConfirmCallBack callBack) {
        // Closing by back or an outside tap calls no callback method, so the download is neither
        // confirmed nor refused.
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_confirm);
        WebView webView = findViewById(R.id.wv_download_info);
        webView.loadUrl(url);
        findViewById(R.id.btn_download_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_download_confirm).setOnClickListener(v -> {
            // Dismissed before onConfirm, so the dialog is gone before the download begins.
            dismiss();
            if (callBack != null) {
                callBack.onConfirm();
            }
        });
    }
}
