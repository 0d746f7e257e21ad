/*
 * A WebView that sets up page settings, blocks requests whose URL contains a configured entry, and
 * exposes a JavaScript bridge as window.androidBridge. It asks before downloading a file and
 * installs APKs after download. It also lays native ads over the page at positions that the page's
 * script reports. adPos and adRect post to the main thread, where onWebAdPos records a WebAdSlot,
 * and updateWebAdOnScroll, run on every scroll and after each slot change, calls
 * evaluateAndRequestWebAd, then requestWebAd, whose load callback runs setupWebAdView, before
 * placing, clipping and showing each rendered slot. The ads sit in a FrameLayout that
 * ensureWebAdWrap puts in the WebView's place in its parent, onPageStarted drops all slots, and
 * mPageLoadDone holds requests back until onPageFinished.
 */
package com.branolio.jiuguan.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.CommonShowOneFragmentActivity;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.activity.main.PrivacyDialog;
import com.branolio.jiuguan.bean.AppCommonConfigBean;
import com.branolio.jiuguan.mvp.utils.ToastUtils;
import com.branolio.jiuguan.utils.AdClearManager;
import com.branolio.jiuguan.utils.CommonUtils;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.jiuguan.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The context passed in is cast to Activity when showing the download dialog, handling file
 * choosing, finishing the page and creating ad loaders, so it must be an Activity.
 */
public class MyWebView extends WebView {

    private Context mContext;
    /**
     * Holds the callback saved by getFile until the file-chooser result comes back. It is reached
     * through getValueCallback and setValueCallback by whatever handles that result.
     */
    private ValueCallback valueCallback;
    /**
     * Assigned as a side effect of getMyDialog, which initDialog calls during construction.
     * showLoading and hideLoading rebuild it if it is null.
     */
    private AlertDialog loadingDialog;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyWebView(Context mContext, AttributeSet attr) {
        super(mContext, attr);
        // mContext must be set before initDialog, because getMyDialog inflates the progress layout
        // and builds the builder from it.
        this.mContext = mContext;
        initDialog();
        // One non-cancelable horizontal progress dialog is created here and reused for every
        // download. startDownload resets its title and progress each time.
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setTitle("正在下载");
        downloadDialog.setCancelable(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Both clients are inner classes: MyWebViewClient handles navigation, blocking and page
        // lifecycle, and the WebChromeClient subclass handles progress, titles and file choosing.
        // The bridge name is the global that page script calls, for example
        // window.androidBridge.adPos(id, top).
        this.setWebViewClient(new MyWebViewClient());
        this.setWebChromeClient(new WebChromeClient());
        webViewSetting(MyWebView.this);
        MyWebView.this.addJavascriptInterface(new JsBridge(), "androidBridge");
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // With a Content-Disposition header the name comes from URLUtil.guessFileName.
                // Without one it is the text after the last slash, so ".../files/app.apk" gives
                // "app.apk" and a URL ending in "/" gives an empty name.
                String name = "";
                if (!TextUtils.isEmpty(contentDisposition)) {
                    name = URLUtil.guessFileName(url, contentDisposition, mimetype);
                } else {
                    name = url.substring(url.lastIndexOf('/') + 1);
                }
                // Nothing is fetched here; the download only starts if the user presses the
                // confirm button in showDownloadDialog.
                showDownloadDialog(url, name);
            }
        });
    }


    /***类作用:监听右滑事件设置**/
    private float startx;
    /**
     * starty and startx hold the touch-down point, and offsetx and offsety hold the absolute
     * distance moved from it on each move event.
     */
    private float starty;
    private float offsetx;
    private float offsety;

    /**
     * On touch down the parent is told not to intercept. On move, a mostly horizontal drag keeps
     * the parent out and a mostly vertical one lets it intercept again. For example, moving 40 px
     * across and 10 px down keeps the gesture here. super is called in every case, so the page
     * still scrolls and receives its touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                startx = event.getX();
                starty = event.getY();
                Log.e("MotionEvent", "webview按下");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("MotionEvent", "webview滑动");
                offsetx = Math.abs(event.getX() - startx);
                offsety = Math.abs(event.getY() - starty);
                if (offsetx > offsety) {
                    //不允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Log.e("MotionEvent", "屏蔽了父控件");
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    //交给父控件拦截
                    Log.e("MotionEvent", "事件传递给父控件");
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private int lastScrollY = 0;

    /**
     * onScrollStart fires once per page, on the first change after scrollY passes 300 px, and
     * onPageStarted clears the flag. scrollToEnd compares content height (CSS px) times scale with
     * the bottom edge of the view. With 2000 CSS px at scale 2, giving 4000 px, a 1000 px view at
     * scrollY 2996 leaves 4 px, which is within the 5 px margin and counts as the end.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 判断滑动开始的条件
        if (!isScrollStarted && t != oldt && getScrollY() > 300) {
            isScrollStarted = true;
            if (listener != null) {
                listener.onScrollStart();
            }
        }
        if (listener != null) {
            WebView webView = this;
            boolean scrollToEnd = ((webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY())) <= 5); // 阈值可调整
            listener.onScrollChanged(t, scrollToEnd);
        }
        // The overlaid ads are repositioned on every scroll change, using the new scroll offset t.
        updateWebAdOnScroll(t);
    }


    /**
     * Takes any WebView but is called on this one from the constructor. JavaScript, DOM storage
     * and database storage are on, zoom is off, and pages use a wide viewport with overview mode
     * and single-column layout.
     */
    public void webViewSetting(WebView mWebView) {
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setAllowFileAccess(true);

        //隐藏滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        //追加UA 名字
        String oldAgent = mWebView.getSettings().getUserAgentString();
        // A fixed marker is appended to the platform's default user agent, so the original string
        // stays as a prefix.
        String newUa = oldAgent + " Name/TaiLaHotleHotlewiki";
        mWebView.getSettings().setUserAgentString(newUa);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        //自适应屏幕大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);


        // Third-party cookies are enabled on this view rather than on the mWebView parameter. The
        // two are the same object when the method is called from the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容只放行图片、音视频等被动内容（不加载 http 脚本与框架），并设置允许第三方Cookie
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    }


    /**
     * 网页选择文件时打开系统文件选择器
     */
    public void getFile(ValueCallback filePathCallback, Activity activity) {
        this.valueCallback = filePathCallback;
        Intent chooserIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        chooserIntent.setType("*/*");
        String[] mimeTypes = {"image/*", "video/*"};
        chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        activity.startActivityForResult(Intent.createChooser(chooserIntent, "选择文件"), MainActivity.FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * R.array.adUrls 中配置需要拦截的域名
     */
    public static boolean isAd(Context context, String url) {
        // The match is a plain substring test, so an entry that appears anywhere in the URL, path
        // and query included, counts. An empty array blocks nothing. The array is read from
        // resources on every call, and shouldInterceptRequest calls this for every resource the
        // page loads.
        String[] adUrls = context.getResources().getStringArray(R.array.adUrls);
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 生成删除网页中 id 为 R.array.adUrls 各项的元素的 js
     */
    public static String getClearAdDivJs(Context context) {
        // Each entry of the same resource array is used as an element id, with numbered variables
        // adDiv0, adDiv1 and so on so the statements do not clash. Two entries give
        // "javascript:var adDiv0= document.getElementById('…');if(adDiv0 !=
        // null)adDiv0.parentNode.removeChild(adDiv0);var adDiv1=…". Entries go inside single
        // quotes as they are, so they must not contain one. With no entries the result is just
        // "javascript:".
        String webCall = "";
        String[] adUrls = context.getResources().getStringArray(R.array.adUrls);
        webCall += "javascript:";
        for (int i = 0; i < adUrls.length; i++) {
            webCall += "var adDiv" + i + "= " + "document.getElementById('" + adUrls[i] + "');" +
                    "if(adDiv" + i + " != null)" + "adDiv" + i + ".parentNode.removeChild(adDiv" + i + ");";
        }
        return webCall;
    }

    /**
     * The builder returned by getMyDialog is discarded; only its side effect of setting
     * loadingDialog matters here.
     */
    private void initDialog() {
        getMyDialog();
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Called from onProgressChanged on every progress below 100. Exceptions such as a window that
     * is no longer valid are swallowed and only printed.
     */
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = getMyDialog().create();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call inflates a fresh progress layout, tints the spinner with PeiseUtils.zhuse, and
     * replaces loadingDialog with a newly created dialog before returning the builder.
     */
    private AlertDialog.Builder getMyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogProgress);
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_dialog_progress, null);
        builder.setView(view);
        ProgressBar pb = view.findViewById(R.id.pb_loading_lib);
        if (pb != null) {
            pb.setIndeterminateTintList(ColorStateList.valueOf(PeiseUtils.zhuse(mContext)));
        }
        loadingDialog = builder.create();
        return builder;
    }

    /**
     * Called when progress reaches 100. Errors are swallowed silently, and no stack trace is
     * printed, unlike in showLoading.
     */
    public void hideLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = getMyDialog().create();
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 监听webview内容变化
     */
    private WebViewTitleListener webViewTitleListener;

    /**
     * The listener is called from onPageFinished with from = 1, the loaded URL and the page title.
     */
    public void setWebViewTitleListener(WebViewTitleListener webViewTitleListener) {
        this.webViewTitleListener = webViewTitleListener;
    }

    public interface WebViewTitleListener {
        void onReceiveTitle(String title, int from, String url);
    }


    /**
     * 监听url
     */
    private WebViewUrlListener webViewUrlListener;

    /**
     * onReceiverUrl fires from progress, title, page-finished and navigation callbacks, so it
     * repeats for the same URL. onChapinNeeedAdd fires only for links that match
     * MainActivity.chapinCountRules and stay in this WebView.
     */
    public void setWebViewUrlListener(WebViewUrlListener webViewUrlListener) {
        this.webViewUrlListener = webViewUrlListener;
    }

    public interface WebViewUrlListener {
        void onReceiverUrl(String url);

        void onChapinNeeedAdd(String url);
    }

    private ProgressDialog downloadDialog;

    /**
     * Files go under the app's internal files directory in qmDownLoad/, created on first use. The
     * name gets the current millisecond count as a prefix, so a timestamp of 123 and the name
     * "app.apk" give "123app.apk", and repeat downloads do not overwrite each other.
     */
    public void startDownload(String url, String fileName) {
        String downloadDir = mContext.getFilesDir().getPath() + "/qmDownLoad/";
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fName = System.currentTimeMillis() + fileName;
        downloadDialog.setTitle("正在下载");
        downloadDialog.setProgress(0);
        showDialog();
        // OkHttpUtils streams the body into downloadDir + fName. onError and onResponse both close
        // the progress dialog.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(downloadDir, fName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("下载文件失败");
                hideDialog();
            }

            @Override
            public void onResponse(File response, int id) {
                try {
                    downloadDialog.setTitle("下载完成");
                    hideDialog();
                    ToastUtil.show("下载完成");
                    // Any URL containing ".apk" is handed to the installer, using the same path
                    // that FileCallBack wrote. If installing throws, the catch shows the failure
                    // toast.
                    if (url.contains(".apk")) {
                        String saveFile = downloadDir + fName;
                        CommonUtils.installAPK(saveFile);
                        File apkFile = new File(saveFile);
                        Log.e("APK", "exists=" + apkFile.exists() + ", size=" + apkFile.length());
                    }
                } catch (Exception e) {
                    ToastUtils.show("安装失败");
                    hideDialog();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress runs from 0 to 1 and is scaled to the dialog's default maximum of 100,
                // so 0.42 shows as 42.
                downloadDialog.setProgress((int) (progress * 100));
            }
        });
    }


    /**
     * The dialog is tinted with PeiseUtils after show() and not before.
     */
    private void showDialog() {
        if (downloadDialog != null) {
            downloadDialog.show();
            PeiseUtils.dyeProgressDialog(downloadDialog, mContext);
        }
    }

    private void hideDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Reuses the PrivacyDialog layout and overwrites its texts with a download prompt. Its width
     * is set to 80% of the display after show(), so a 1080 px wide screen gives 864 px.
     */
    private void showDownloadDialog(String url, String fileName) {
        PrivacyDialog dialogPrivate = new PrivacyDialog(mContext);
        TextView tvNote = dialogPrivate.findViewById(R.id.tv_note);
        TextView tvPrivacyTips = dialogPrivate.findViewById(R.id.tv_privacy_tips);
        TextView tvExit = dialogPrivate.findViewById(R.id.btn_exit);
        TextView tvEnter = dialogPrivate.findViewById(R.id.btn_enter);
        dialogPrivate.setCancelable(false);
        dialogPrivate.show();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogPrivate.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8);
        dialogPrivate.getWindow().setAttributes(params);
        tvNote.setText("提示");
        tvPrivacyTips.setText("是否确定下载文件？" + fileName);
        tvExit.setText("取消");
        tvEnter.setText("确定");

        // The confirm button closes the dialog before starting the download. The cancel button
        // only closes it.
        tvEnter.setOnClickListener(view -> {
            dialogPrivate.dismiss();
            startDownload(url, fileName);
        });
        tvExit.setOnClickListener(view -> {
            dialogPrivate.dismiss();
        });
    }


    public class JsBridge {
        /**
         * The two CommonUtils calls run on the bridge thread. The login flag is then saved and
         * "refreshLoginStatus" posted on the main thread.
         */
        @JavascriptInterface
        public void hadLogin() {
            CommonUtils.commonTuichuLoginPage(mContext);
            CommonUtils.getNavigationBUnredMessageApi();
            new Handler(Looper.getMainLooper()).post(() -> {
                SharedPreferenceProvider.saveBoolean("APP_HAD_LOGIN", true);
                EventBus.getDefault().post("refreshLoginStatus");
            });
        }

        /**
         * The order here is: reset ad clearing, delete all cookies and flush them to storage,
         * store the logged-out flag, restart the task at MainActivity, then announce the new login
         * state.
         */
        @JavascriptInterface
        public void logOut() {
            new Handler(Looper.getMainLooper()).post(() -> {
                //广告净化重置
                AdClearManager.get().reset();
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
                SharedPreferenceProvider.saveBoolean("APP_HAD_LOGIN", false);//是否登录
                CommonUtils.clearTaskStartCurrentActivity(mContext, MainActivity.class);
                EventBus.getDefault().post("refreshLoginStatus");
            });
        }

        @JavascriptInterface
        public void refreshUnreadMessageCount() {
            CommonUtils.getNavigationBUnredMessageApi();
        }

        /**
         * "refreshFaxianTab" broadcasts that event and returns to MainActivity. Any other value,
         * null included, finishes the activity hosting this view.
         */
        @JavascriptInterface
        public void commonReturn(String type) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.equals("refreshFaxianTab", type)) {
                    EventBus.getDefault().post("refreshFaxianTab");
                    CommonUtils.clearTaskTopActivity(mContext, MainActivity.class);
                } else {
                    ((Activity) mContext).finish();
                }
            });
        }

        /**
         * 回到 MainActivity（清掉其上的页面）
         */
        @JavascriptInterface
        public void close() {
            // Unlike most bridge methods, this one runs directly on the bridge thread without
            // posting to the main looper.
            CommonUtils.clearTaskTopActivity(mContext, MainActivity.class);
        }

        // js 上报广告槽位的文档 top(CSS px)：window.androidBridge.adPos(id, docTop)
        @JavascriptInterface
        public void adPos(String id, String docTop) {
            // The id is stripped to letters, digits, underscores and hyphens, so "feed-1'x"
            // becomes "feed-1x"; a malformed id therefore cannot break the script in
            // notifyWebAdJs. A docTop that is not a number drops the report. The slot itself is
            // created or updated on the main thread in onWebAdPos.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(docTop)) return;
            final String safeId = id.replaceAll("[^\\w-]", "");
            final float cssTop;
            try {
                cssTop = Float.parseFloat(docTop);
            } catch (NumberFormatException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> onWebAdPos(safeId, cssTop));
        }

        // js：window.androidBridge.adRect(id, leftCss, widthCss) 上报已有槽位的文档 left 与宽度
        @JavascriptInterface
        public void adRect(String id, String docLeft, String w) {
            // A report is accepted only with left ≥ 0 and width > 0, and only for a slot that
            // adPos already created. Unknown ids are dropped. The new rect is applied at once by
            // repositioning all slots.
            if (TextUtils.isEmpty(id)) return;
            final String safeId = id.replaceAll("[^\\w-]", "");
            final float l, ww;
            try { l = Float.parseFloat(docLeft); } catch (Exception e) { return; }
            try { ww = Float.parseFloat(w); } catch (Exception e) { return; }
            if (l < 0 || ww <= 0) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                WebAdSlot s = mWebAdSlots.get(safeId);
                if (s == null) return;
                s.docLeftCss = l;
                s.widthCss = ww;
                updateWebAdOnScroll(getScrollY());
            });
        }

        // 控制所有槽位广告显隐（不销毁、不重请求）：hideStr 为 "1" 时隐藏，否则恢复
        @JavascriptInterface
        public void adHide(String id, String hideStr) {
            // The id is not consulted; every slot gets the flag. Exactly "1" hides; any other
            // value, null included, shows again. Ads are neither destroyed nor requested again.
            final boolean hide = TextUtils.equals(hideStr, "1");
            new Handler(Looper.getMainLooper()).post(() -> {
                for (WebAdSlot s : mWebAdSlots.values()) s.forceHide = hide;
                updateWebAdOnScroll(getScrollY());
            });
        }

        // 关闭某槽位，本页不再展示：window.androidBridge.adClose(id)
        @JavascriptInterface
        public void adClose(String id) {
            // A closed slot stays in the map, so a later adPos with the same id returns early in
            // onWebAdPos and the slot stays hidden until the next page start clears the map.
            if (TextUtils.isEmpty(id)) return;
            final String safeId = id.replaceAll("[^\\w-]", "");
            new Handler(Looper.getMainLooper()).post(() -> {
                WebAdSlot s = mWebAdSlots.get(safeId);
                if (s != null) s.closed = true;
                updateWebAdOnScroll(getScrollY());
            });
        }

        // 移除并销毁某槽位及其广告：window.androidBridge.adGone(id)
        @JavascriptInterface
        public void adGone(String id) {
            // Unlike adClose, this removes the slot from the map, so a later adPos with the same
            // id creates a fresh slot that may request again. The touch layer holds the SDK view,
            // so removing it takes both off the page. Errors from destroying the ad are ignored.
            if (TextUtils.isEmpty(id)) return;
            final String safeId = id.replaceAll("[^\\w-]", "");
            new Handler(Looper.getMainLooper()).post(() -> {
                WebAdSlot s = mWebAdSlots.remove(safeId);
                if (s != null) {
                    if (s.touchWrap != null && mWebAdWrap != null) mWebAdWrap.removeView(s.touchWrap);
                    else if (s.sdkView != null && mWebAdWrap != null) mWebAdWrap.removeView(s.sdkView);
                    try { if (s.ad != null) s.ad.destory(); } catch (Throwable ignore) {}
                    try { if (s.nativeAd != null) s.nativeAd.destroyAd(); } catch (Throwable ignore) {}
                }
            });
        }

        // 桥接到 MainActivity.playAdClearFromWeb(this)
        @JavascriptInterface
        public void playAdClearVideo() {
            // MainActivity is taken from this view's context if possible, otherwise from the
            // static MainActivity.mMainActivity. If neither is available nothing happens.
            new Handler(Looper.getMainLooper()).post(() -> {
                Activity act = null;
                if (mContext instanceof MainActivity) act = (MainActivity) mContext;
                else if (MainActivity.mMainActivity instanceof MainActivity) act = MainActivity.mMainActivity;
                if (act instanceof MainActivity) ((MainActivity) act).playAdClearFromWeb(MyWebView.this);
            });
        }

        // 前端调：window.androidBridge.adClearFeed()，返回 "1"=AdClearManager.isCleared(TYPE_FEED) 已生效 / "0"=未生效
        @JavascriptInterface
        public String adClearFeed() {
            // Returns a string because page script reads the value synchronously. It runs on the
            // bridge thread.
            if (AdClearManager.get().isCleared(AdClearManager.TYPE_FEED)) return "1";
            else return "0";
        }

        @JavascriptInterface
        public void hideTopBar() {
        }
    }


    public class MyWebViewClient extends WebViewClient {
        /**
         * Logs the failure and steps back in this WebView's history; with no earlier entry goBack
         * has no effect.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e("myTag", "onReceivedError.加载失败: " + description);
            goBack();
        }

        /**
         * The default request-based overload of shouldInterceptRequest falls back to this URL
         * version, so blocking applies on every API level. A blocked URL gets a response with no
         * MIME type, encoding or body instead of a network fetch. Other URLs return super's null
         * and load normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (!isAd(getContext(), url)) {
                return super.shouldInterceptRequest(view, url);
            }
            Log.v("myTag=", "shouldInterceptRequest=null");
            return new WebResourceResponse(null, null, null);
        }

        /**
         * Every certificate error cancels the load, so such pages never show and the user is not
         * asked.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }

        /**
         * Only runs the rules when a URL listener is set. Links that match
         * MainActivity.isJumpNewCommonWebviewRules, or that contain "/login", open in a new
         * CommonShowOneFragmentActivity and return true, so this view stays on its page; login
         * pages slide up from the bottom. Other matched links are counted through
         * onChapinNeeedAdd, reported through onReceiverUrl, and loaded here by returning super's
         * result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webViewUrlListener != null && !TextUtils.isEmpty(url)) {
                //是否是插屏计数的规则(针对此url 需要count做统计)
                Log.v("myTag", "shouldOverrideUrlLoading.url=" + url);
                boolean isChapinCountRule = CommonUtils.judgNeddShowByRules(MainActivity.chapinCountRules, url);
                //需要跳转新页面的url(含登录页)：打开新的 CommonShowOneFragmentActivity，并带上是否插屏计数
                if (CommonUtils.judgNeddShowByRules(MainActivity.isJumpNewCommonWebviewRules, url)
                        || url.contains("/login")) {
                    Intent intent = new Intent(mContext, CommonShowOneFragmentActivity.class);
                    intent.putExtra("fragmentName", "HomeFragment");
                    intent.putExtra("url", url);
                    intent.putExtra("isNeedChapinCountAdd", isChapinCountRule);
                    mContext.startActivity(intent);
                    if (url.contains("/login")) {
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_up, 0);
                    }
                    return true;
                } else if (isChapinCountRule) {
                    webViewUrlListener.onChapinNeeedAdd(url);
                }
                webViewUrlListener.onReceiverUrl(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The default implementation of this request-based overload forwards the URL to the String
         * version above, so the same rules apply on newer API levels.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * The wrap is attempted on every page start until it succeeds, because it needs a parent.
         * With a non-empty URL the previous page's slots and ads are destroyed. Requests stay
         * blocked until onPageFinished, and onScrollStart is armed to fire again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ensureWebAdWrap();                                     // 首次时包裹 FrameLayout 容器
            if (!TextUtils.isEmpty(url)) {
                resetWebAd();                                          // 清上一页的槽位与广告
            }
            // Cleared even when the URL is empty, so ad requests wait for this page to finish
            // loading.
            mPageLoadDone = false;
            isScrollStarted = false;
        }

        /**
         * Cookies are flushed to storage on LOLLIPOP and later. mPageLoadDone is set before the
         * listeners run, and the element-removal script is injected last, as a javascript: URL,
         * once the page DOM exists.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            }
            mPageLoadDone = true;
            updateWebAdDebugOverlay();
            if (webViewTitleListener != null && !TextUtils.isEmpty(url)) {
                webViewTitleListener.onReceiveTitle(view.getTitle(), 1, url);               //更新title
            }
            if (webViewUrlListener != null && !TextUtils.isEmpty(url)) {
                webViewUrlListener.onReceiverUrl(url);
            }
            view.loadUrl(getClearAdDivJs(getContext()));
        }
    }

    /**
     * The name matches the platform class, so the parent class is written out in full.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webViewUrlListener != null && !TextUtils.isEmpty(view.getUrl())) {
                webViewUrlListener.onReceiverUrl(view.getUrl());
            }
            if (newProgress >= 100) {
                hideLoading();
            } else {
                showLoading();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webViewUrlListener != null && !TextUtils.isEmpty(view.getUrl())) {
                webViewUrlListener.onReceiverUrl(view.getUrl());
            }
            // Read history is saved only when both URL and title are present and IS_WU_HENG_MOSHI
            // is false.
            if (!TextUtils.isEmpty(view.getUrl()) && !TextUtils.isEmpty(title)
                    && !SharedPreferenceProvider.getBoolean("IS_WU_HENG_MOSHI", false)) {//无痕模式下不记录历史
                DBFlowUtils.insertReadHistory(view.getUrl(), title);
            }
            super.onReceivedTitle(view, title);
        }

        /**
         * TIRAMISU and later ask for READ_MEDIA_IMAGES; older versions ask for
         * WRITE_EXTERNAL_STORAGE. Granted opens the chooser through getFile. Denied answers the
         * callback with null, which WebView needs before it will offer a chooser again. Returning
         * true tells WebView the app handles the chooser.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams
                fileChooserParams) {
            RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
            String readPermission = Manifest.permission.READ_MEDIA_IMAGES;
            String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            } else {
                writePermission = readPermission;
            }
            rxPermissions.request(writePermission).doOnNext(granted -> {
                if (granted) {
                    getFile(filePathCallback, (Activity) mContext);
                } else {
                    ToastUtils.show("请允许访问读写权限");
                    filePathCallback.onReceiveValue(null);
                }
            }).subscribe();
            return true;
        }
    }


    /**
     * Lets the code that handles the chooser result fetch the callback stored by getFile, and
     * clear it or replace it through setValueCallback.
     */
    public ValueCallback getValueCallback() {
        return valueCallback;
    }

    public void setValueCallback(ValueCallback valueCallback) {
        this.valueCallback = valueCallback;
    }

    /**
     * Set in onScrollChanged after scrollY passes 300 and cleared in onPageStarted, so
     * onScrollStart fires at most once per page.
     */
    private boolean isScrollStarted = false; // 标志位，判断是否开始滚动

    public interface OnWebViewScrollChangeListener {
        void onScrollStart();                         // 滚动开始回调

        void onScrollChanged(int scrollY, boolean scrollToEnd); // 滚动变化回调，scrollToEnd=是否已到底部
    }

    /**
     * Called on each scroll change with the new scrollY and whether the bottom was reached. It may
     * be null.
     */
    private OnWebViewScrollChangeListener listener;

    public void setOnWebViewScrollChangeListener(OnWebViewScrollChangeListener listener) {
        this.listener = listener;
    }


    // ==================== 网页内原生广告 ====================
    // WebView 外包一层 FrameLayout，按 js 经 JavascriptInterface 上报的槽位位置(CSS px)叠放原生广告；
    // 配置 webguanggao 的开关/id 控制是否启用
    private static final float WEB_AD_LOAD_DISTANCE_CSS = 2000f;  // 滚动到距槽位 2000 CSS px 内时发起请求
    private static final float WEB_AD_MIN_GAP_CSS = 1500f;        // 与上一槽位间距<1500 css px 时放弃本槽位
    private static final float WEB_AD_SLOT_MIN_CSS = 1500f;       // 槽位距文档顶<1500 css px 时放弃
    /**
     * Compared with getContentHeight(), which is measured in CSS px, not screen pixels.
     */
    private static final int   WEB_AD_PAGE_MIN_CSS = 1500;        // 页面内容高度<1500 时放弃
    private static final boolean WEB_AD_DEBUG = false;  // 调试面板开关
    /**
     * Height divided by width, so a 320 px wide media area is 180 px tall.
     */
    private static final float WEB_AD_RATIO = 9f / 16f;           // 媒体区 16:9
    private static final float WEB_AD_RADIUS_DP = 12f;
    private static final float WEB_AD_INSET_X_DP = 12f;
    private static final float WEB_AD_INSET_TOP_DP = 36f;  // 非搜索槽位距槽位 top 的下移量
    private static final float WEB_AD_S_RADIUS_DP = 8f;
    private static final float WEB_AD_S_PAD_TOP_DP = 8f;
    private static final float WEB_AD_S_PAD_BTM_DP = 6f;
    private static final float WEB_AD_S_CLOSE_ROW_DP = 24f;
    private static final float WEB_AD_S_CLOSE_GAP_DP = 8f;
    private static final float WEB_AD_S_IMG_GAP_DP = 10f;
    private static final float WEB_AD_S_IMG_LEFT_DP = 52f;  // 搜索样式媒体区宽 = 广告宽 - 52dp
    private static final float WEB_AD_S_HEADER_H_DP = 44f;
    private static final float WEB_AD_INFO_H_DP = 40f;

    /**
     * A slot is one ad position that page script reports by id. It moves from waiting for its
     * trigger, to requested, to ready. A failed load goes back to waiting until its third failure,
     * when the slot gives up for good. closed and forceHide only hide the ad. Every field is read
     * and written on the main thread.
     */
    private static final class WebAdSlot {
        final String id;
        float docTopCss = -1f;            // 槽位文档 top（CSS px，-1=未下发）
        volatile float docLeftCss = -1f;  // 槽位文档 left（CSS px，-1=未上报）
        volatile float widthCss = -1f;     // 槽位宽（CSS px，-1=未上报）
        boolean requested;           // 已触发请求
        boolean ready;               // 广告渲染完成
        boolean gaveUp;              // 已放弃
        boolean closed;              // 已关闭
        volatile boolean forceHide;  // js 经 adHide 强制隐藏；不销毁、不重请求
        int retryCount;              // 重试次数(最多 2 次自动重试)
        float loadTriggerCss = 0f;   // 滚动到该值(CSS px)及以上时发起请求
        String dbgState = "";        // 调试
        /**
         * The loader created by requestWebAd, and the ad it yields, which setupWebAdView reads.
         * adGone and resetWebAd destroy both.
         */
        ATNative nativeAd;
        NativeAd ad;
        /**
         * The ad-logo view handed to the SDK in ATNativePrepareInfo. It is the SDK's own logo view
         * or the fallback image view from the layout.
         */
        View choiceBindView;
        ATNativeAdView sdkView;      // SDK 广告容器
        WebAdTouchLayout touchWrap;  // 包住 sdkView 的触摸/裁剪层，加在 mWebAdWrap 上
        WebAdSlot(String id) { this.id = id; }
    }
    /**
     * Keyed by the cleaned slot id, kept in the order the slots were first reported, capped at 20
     * per page and emptied in resetWebAd.
     */
    private final Map<String, WebAdSlot> mWebAdSlots = new LinkedHashMap<>();
    private FrameLayout mWebAdWrap;       // 包住 WebView 的容器，广告叠放在 WebView 之上
    private TextView mWebAdDebugView;
    private boolean mPageLoadDone;        // 页面加载完成(onPageFinished)后才发起广告请求
    private String mWebAdLastResetUrl;
    private boolean mWebAdWrapDone;        // 容器只包裹一次，后续页面复用

    /**
     * Returns null while the app config has not loaded. Any exception while reading it also gives
     * null.
     */
    private AppCommonConfigBean.WebguanggaoDTO getWebAdConfig() {
        AppCommonConfigBean.WebguanggaoDTO dto = null;
        try {
            if (MyApplication.appCommonConfigBean == null) return null;
            dto = MyApplication.appCommonConfigBean.getWebguanggao();
        } catch (Throwable ignore) {}
        return dto;
    }

    /**
     * The feature is on only when kaiguan is exactly "1" and an ad id is set.
     */
    private boolean isWebAdConfigOn() {
        AppCommonConfigBean.WebguanggaoDTO dto = getWebAdConfig();
        return dto != null && TextUtils.equals(dto.getKaiguan(), "1") && !TextUtils.isEmpty(dto.getId());
    }

    /**
     * Null, empty, non-numeric and non-positive values all give 0, and " 48 " gives 48. The result
     * is in CSS px and callers multiply it by the page scale.
     */
    private static float parseWebAdCssPx(String s) {
        if (TextUtils.isEmpty(s)) return 0f;
        try { float f = Float.parseFloat(s.trim()); return f > 0 ? f : 0f; } catch (NumberFormatException e) { return 0f; }
    }

    /**
     * Treats both null and "" as missing, so an empty section value falls through to the general
     * one.
     */
    private static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    /**
     * Home slots are those whose id starts with "feed-" or "home-". Only these and search slots
     * use reported rects and respond to feed clearing.
     */
    private boolean isHomeSection(WebAdSlot s) {
        return s != null && s.id != null && (s.id.startsWith("feed-") || s.id.startsWith("home-"));
    }

    private boolean isSearchSection(WebAdSlot s) {
        return s != null && s.id != null && s.id.startsWith("search-");
    }

    /** 搜索样式广告上部高度：62dp + 16:9 媒体区 */
    private float searchAdTopH(float w, float d) {
        // w and d are in pixels and pixels per dp. With w = 1000 and d = 3: 62 dp is 186 px and
        // the media area is (1000 − 156) × 9/16 = 474.75 px, for 660.75 px. The max() keeps the
        // media part at 0 for widths under 52 dp.
        return 62f * d + Math.max(0f, (w - WEB_AD_S_IMG_LEFT_DP * d) * WEB_AD_RATIO);
    }

    /**
     * Adds a 38 dp lower band to the top part, so the example above gives 660.75 + 114 = 774.75
     * px.
     */
    private float searchAdTotalH(float w, float d) {
        return searchAdTopH(w, d) + 38f * d; // 上部 + 下方 38dp
    }

    /**
     * Only home and search slots use the left and width reported by adRect, and only once both are
     * reported. Other slots always span the container minus 12 dp on each side.
     */
    private boolean slotUseReportedRect(WebAdSlot s) {
        return (isHomeSection(s) || isSearchSection(s)) && s.widthCss > 0 && s.docLeftCss >= 0;
    }

    /**
     * Only the first report creates the slot, and reports past 20 slots are ignored. The position
     * is stored even with the feature off, but then no trigger is set. The trigger is 2000 CSS px
     * above the slot, floored at 0: a slot at 3500 triggers at scrollY 1500 CSS px and one at 1800
     * at 0. A new report moves the trigger only before the request.
     */
    private void onWebAdPos(String id, float docTopCss) {
        if (!mWebAdWrapDone) { ensureWebAdWrap(); if (!mWebAdWrapDone) return; } // 容器未就绪则忽略
        WebAdSlot s = mWebAdSlots.get(id);
        if (s == null) {
            if (mWebAdSlots.size() >= 20) return; // 每页最多 20 个槽位
            s = new WebAdSlot(id);
            mWebAdSlots.put(id, s);
        }
        if (s.gaveUp || s.closed) return;
        s.docTopCss = docTopCss;
        if (!isWebAdConfigOn()) {
            return;
        }
        // 未请求的槽位记下触发请求的滚动位置，真正请求在 updateWebAdOnScroll 中判定
        if (!s.requested && !s.ready) {
            s.loadTriggerCss = Math.max(0f, docTopCss - WEB_AD_LOAD_DISTANCE_CSS);
            s.dbgState = "等触发(滚到" + (int) s.loadTriggerCss + ")";
        }
        updateWebAdOnScroll(getScrollY());
    }

    /**
     * Puts a FrameLayout in the WebView's index in its parent, with the WebView's own
     * LayoutParams, so the parent's layout does not change. The WebView then fills the frame, and
     * ad layers added later draw above it. Nothing happens until the view is attached to a
     * ViewGroup. After one success the wrap is kept for every later page.
     */
    private void ensureWebAdWrap() {
        if (mWebAdWrapDone) return;
        try {
            android.view.ViewParent parent = getParent();
            if (!(parent instanceof ViewGroup)) return; // 未就绪
            ViewGroup p = (ViewGroup) parent;
            int idx = p.indexOfChild(this);
            if (idx < 0) return;
            // 在原位置用 FrameLayout 替换 WebView（沿用其 LayoutParams），WebView 作为其子 view 填满
            ViewGroup.LayoutParams origLp = getLayoutParams();
            FrameLayout wrap = new FrameLayout(mContext);
            p.removeView(this);
            wrap.setLayoutParams(origLp);
            p.addView(wrap, idx);
            wrap.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebAdWrap = wrap;
            mWebAdWrapDone = true; // 仅建一次
            Log.v("myTag", "webAd: 容器包裹完成");
        } catch (Throwable t) {
            Log.e("myTag", "webAd: 包裹失败 " + t);
        }
    }

    // 按滚动位置发起请求，并定位、裁剪、显隐各槽位广告；scrollY 为纵向滚动量
    private void updateWebAdOnScroll(int scrollY) {
        // Runs on every scroll and after each slot change. It does nothing without the wrap or
        // slots, during the ad protection period, or before the wrap has been laid out with a
        // width.
        if (mWebAdWrap == null || mWebAdSlots.isEmpty()) return;
        // 广告保护期内不加载也不展示
        if (MyApplication.isInAdProtectPeriod()) return;
        // 容器尚未布局
        if (mWebAdWrap.getWidth() <= 0) return;
        try {
            // scale is screen pixels per CSS px, falling back to screen density. d is screen
            // density, used for dp-based insets.
            float scale = getScale();
            if (scale <= 0) scale = getResources().getDisplayMetrics().density;
            final float d = getResources().getDisplayMetrics().density;
            // 未上报宽度时使用默认左右边距
            final float insetX = WEB_AD_INSET_X_DP * d;
            final float insetTop = WEB_AD_INSET_TOP_DP * d;
            // Slots without a reported top or that gave up are skipped. While feed ads are
            // cleared, home and search slots are hidden but kept. Closed slots are hidden.
            for (WebAdSlot s : mWebAdSlots.values()) {
                if (s.docTopCss < 0 || s.gaveUp) continue;
                if (AdClearManager.get().isCleared(AdClearManager.TYPE_FEED) && (isHomeSection(s) || isSearchSection(s))) {
                    if (s.touchWrap != null) s.touchWrap.setVisibility(GONE);
                    continue;
                }
                if (s.closed) { if (s.touchWrap != null) s.touchWrap.setVisibility(GONE); continue; }
                boolean useRect = slotUseReportedRect(s);                // 有上报则用上报的 left/width
                // Without a reported rect, a 1080 px container at d = 3 gives a width of 1080 − 72
                // = 1008 px at x = 36. A reported slot 300 CSS px wide at x = 20, with scale 3,
                // gives 900 px at x = 60.
                float rawW = useRect ? s.widthCss * scale : mWebAdWrap.getWidth() - 2f * insetX;
                float rectX = useRect ? s.docLeftCss * scale : insetX;
                boolean searchNativeSlot = isSearchSection(s);
                // Non-search height is the 16:9 media area plus 56 dp, so 1008 px wide at d = 3
                // gives 567 + 168 = 735 px. Search slots use searchAdTotalH.
                float rawH = searchNativeSlot ? searchAdTotalH(rawW, d) : rawW * WEB_AD_RATIO + 56f * d;
                // 顶部/底部遮挡高度(CSS px)：按首页、搜索、通用的顺序取配置
                AppCommonConfigBean.WebguanggaoDTO cfg = getWebAdConfig();
                // For each of the top and bottom values, the home value is tried first for home
                // slots, then the search value for search slots, then the general value. A value
                // that is missing or 0 means no band.
                boolean homeSlot = isHomeSection(s);
                String topJ = cfg == null ? null
                        : firstNonEmpty(homeSlot ? cfg.getShouyeDing() : null,
                        firstNonEmpty(searchNativeSlot ? cfg.getSousuoDing() : null, cfg.getDing()));
                String botJ = cfg == null ? null
                        : firstNonEmpty(homeSlot ? cfg.getShouyeDi() : null,
                        firstNonEmpty(searchNativeSlot ? cfg.getSousuoDi() : null, cfg.getDi()));
                float topPx = parseWebAdCssPx(topJ) * scale;
                float botPx = parseWebAdCssPx(botJ) * scale;
                // Converts the slot's document top to a position inside the view. With docTop
                // 2000, scale 3 and scrollY 5400, a non-search slot sits at 6000 − 5400 + 108 =
                // 708 px, and its bottom at 708 + 735 = 1443.
                float top = s.docTopCss * scale - scrollY + (searchNativeSlot ? 0f : insetTop);
                float bottom = top + rawH;
                boolean nearBefore = bottom < 0;			// 已整体滚出视口上方
                // 页面加载完成、未请求且滚动量达到触发位置时才发起请求
                if (mPageLoadDone && !s.ready && !s.requested && !nearBefore && scale > 0) {
                    // scrollY is converted back to CSS px to compare with the trigger: 5400 / 3 =
                    // 1800 CSS px, so a trigger of 1500 fires. evaluateAndRequestWebAd may still
                    // give the slot up.
                    float sc = scrollY / scale;
                    if (sc >= s.loadTriggerCss) evaluateAndRequestWebAd(s);
                }
                if (s.touchWrap != null) {
                    // clipTop hides the part of the ad under the top band, and clipBottom cuts it
                    // off above the bottom band, both relative to the ad's own top. With no top
                    // band, a 150 px bottom band and a 1800 px view, the slot at 708 gets clipTop
                    // 0 and clipBottom min(735, 942) = 735, so it shows in full.
                    float clipTop = Math.max(0f, topPx - top);
                    float clipBottom = Math.min(rawH, getHeight() - botPx - top);
                    // Shown only when rendered, not forced hidden, at least 2 px remain between
                    // the bands, and the ad overlaps the view vertically.
                    boolean visible = s.ready && !s.forceHide && clipBottom > clipTop + 1
                            && bottom > 0 && top < getHeight();
                    if (visible) {
                        s.touchWrap.setClipBounds(new Rect(0, (int) clipTop, (int) rawW, (int) clipBottom));
                        s.touchWrap.setVisibleRect(0, (int) clipTop, (int) rawW, (int) clipBottom);
                        // layout() moves the layer at once. The margins are updated too, so a
                        // later layout pass of the wrap keeps the same spot instead of snapping
                        // back.
                        s.touchWrap.layout((int) rectX, (int) top, (int) (rectX + rawW), (int) bottom);
                        ViewGroup.LayoutParams tlp = s.touchWrap.getLayoutParams();
                        if (tlp instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) tlp).leftMargin = (int) rectX;
                            ((FrameLayout.LayoutParams) tlp).topMargin = (int) top;
                        }
                        s.touchWrap.setVisibility(VISIBLE);
                    } else {
                        s.touchWrap.setVisibility(GONE);
                    }
                }
            }
            updateWebAdDebugOverlay();
        } catch (Throwable t) {
            Log.e("myTag", "webAd: onScroll error " + t);
        }
    }

    // 请求前判定：① 页面内容高度≥1500；② 槽位 docTopCss≥1500；③ 距上一有效槽位≥1500；否则放弃
    private void evaluateAndRequestWebAd(WebAdSlot s) {
        // Three checks run in order, and each failure marks the slot as given up for good and
        // sends onFail to the page. The page-height check is skipped while getContentHeight() is
        // still 0.
        int pageH = getContentHeight(); // 为 0 时不判定
        if (pageH > 0 && pageH < WEB_AD_PAGE_MIN_CSS) {
            s.gaveUp = true; s.dbgState = "页高" + pageH + "<" + WEB_AD_PAGE_MIN_CSS + "放弃";
            Log.v("myTag", "webAd: 页面高度" + pageH + "<" + WEB_AD_PAGE_MIN_CSS + "，不加载 id=" + s.id);
            notifyWebAdJs("onFail", s.id); updateWebAdDebugOverlay(); return;
        }
        // Slots whose top is within the first 1500 CSS px of the document never load.
        if (s.docTopCss < WEB_AD_SLOT_MIN_CSS) {
            s.gaveUp = true; s.dbgState = "槽位" + (int) s.docTopCss + "<" + (int) WEB_AD_SLOT_MIN_CSS + "放弃";
            Log.v("myTag", "webAd: 槽位位置" + (int) s.docTopCss + "<" + (int) WEB_AD_SLOT_MIN_CSS + "，不加载 id=" + s.id);
            notifyWebAdJs("onFail", s.id); updateWebAdDebugOverlay(); return;
        }
        float lastTop = -1;
        // Finds the nearest slot above this one that is still live, meaning it has a top and has
        // not given up or closed. Slots that gave up do not count, so the next slot is measured
        // against the last live one.
        for (WebAdSlot o : mWebAdSlots.values()) { if (o != s && !o.gaveUp && !o.closed && !(o.docTopCss < 0) && o.docTopCss < s.docTopCss && o.docTopCss > lastTop) lastTop = o.docTopCss; }
        // With the previous live slot at 2000, a slot at 3000 is 1000 away and gives up, while one
        // at 3600 is 1600 away and requests.
        if (lastTop >= 0 && s.docTopCss > lastTop && s.docTopCss - lastTop < WEB_AD_MIN_GAP_CSS) {
            s.gaveUp = true; s.dbgState = "间距" + (int) (s.docTopCss - lastTop) + "<" + (int) WEB_AD_MIN_GAP_CSS + "放弃";
            Log.v("myTag", "webAd: 距上一槽位" + (int) (s.docTopCss - lastTop) + "<" + (int) WEB_AD_MIN_GAP_CSS + "，放弃 id=" + s.id);
            notifyWebAdJs("onFail", s.id); updateWebAdDebugOverlay(); return;
        }
        requestWebAd(s);
    }

    /**
     * Returns without requesting when there is no config or ad id, or during the protection
     * period. The slot stays unrequested, so a later scroll tries again.
     */
    private void requestWebAd(WebAdSlot s) {
        AppCommonConfigBean.WebguanggaoDTO dto = getWebAdConfig();
        // 无广告 id 不请求；广告保护期内不请求
        if (dto == null || TextUtils.isEmpty(dto.getId())) return;
        if (MyApplication.isInAdProtectPeriod()) return;
        // Set before the SDK is called, so later scrolls do not request this slot again while the
        // load is running.
        s.requested = true;
        s.dbgState = "已请求";
        updateWebAdDebugOverlay();
        Log.v("myTag", "webAd: 发起请求 id=" + dto.getId() + " slot=" + s.id);
        // The SDK callbacks are posted to the main looper, because slot state and views are only
        // changed there.
        s.nativeAd = new ATNative((Activity) mContext, dto.getId(), new ATNativeNetworkListener() {
            public void onNativeAdLoaded() {
                // 切到主线程渲染
                new Handler(Looper.getMainLooper()).post(() -> setupWebAdView(s));
            }
            public void onNativeAdLoadFail(AdError err) {
                // 失败最多自动重试 2 次，之后放弃并通知 js
                Log.e("myTag", "webAd: 加载失败 slot=" + s.id + " " + (err == null ? "" : err.getDesc()));
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The first two failures clear requested, so the next updateWebAdOnScroll that
                    // meets the trigger asks again. The third failure gives up and tells the page.
                    if (s.retryCount < 2) {
                        s.retryCount++;
                        s.requested = false; // 下次滚动时重新请求
                        s.dbgState = "失败" + s.retryCount + "/2等重试";
                    } else {
                        s.gaveUp = true;
                        s.dbgState = "失败3次放弃";
                        notifyWebAdJs("onFail", s.id);
                    }
                    updateWebAdDebugOverlay();
                });
            }
        });
        // 把广告宽高传给 SDK：有上报用槽位宽，否则用容器宽减左右边距
        try {
            // The size sent to the SDK follows the same width rule as updateWebAdOnScroll. 24 dp
            // is the two 12 dp side insets. The height is the search total, or 16:9 plus 56 dp. If
            // sizing throws, the request goes out without size extras.
            final float density = getResources().getDisplayMetrics().density;
            float scale = getScale(); if (scale <= 0) { scale = density; }
            int adWidth;
            if (slotUseReportedRect(s))
                adWidth = (int) (s.widthCss * scale);
            else
                adWidth = (int) (mWebAdWrap.getWidth() - 24f * density);
            if (adWidth > 0) {
                Map<String, Object> localExtra = new HashMap<>();
                localExtra.put("key_width", adWidth);
                localExtra.put("key_height", (int) (isSearchSection(s) ? searchAdTotalH(adWidth, density) : (adWidth * WEB_AD_RATIO + 56f * density)));
                s.nativeAd.setLocalExtra(localExtra);
            }
        } catch (Throwable ignore) {}
        s.nativeAd.makeAdRequest();
    }

    private void setupWebAdView(WebAdSlot s) {
        try {
            // When no ad comes back, the next line counts it as a failure through retryCount++. At
            // 0 or 1 the count rises and requested is cleared so a later scroll retries. At 2 the
            // slot gives up and the page gets onFail. The count rises only when the ad is null.
            s.ad = s.nativeAd == null ? null : s.nativeAd.getNativeAd();
            // 未取到广告与加载失败一样计入重试，3 次后放弃
            if (s.ad == null && s.retryCount++ >= 2) { s.gaveUp = true; s.dbgState = "失败3次放弃"; notifyWebAdJs("onFail", s.id); return; }
            if (s.ad == null || mWebAdWrap == null) { s.requested = false; return; } // 未取到广告或容器不在，允许之后重新请求
            // 先移除旧的广告层
            if (s.touchWrap != null) { mWebAdWrap.removeView(s.touchWrap); s.touchWrap = null; s.sdkView = null; }
            // Any earlier layer was removed just above, so rendering again does not stack layers.
            // The SDK view is wrapped by a touch layer that hands drags and touches outside the
            // visible area to the WebView.
            s.sdkView = new ATNativeAdView(mContext);                 // SDK 广告容器
            s.touchWrap = new WebAdTouchLayout(mContext);             // 触摸/裁剪/圆角层
            View contentView = null;
            ATNativePrepareInfo prepareInfo = null;
            // Template ads get no layout of ours. contentView and prepareInfo stay null, and the
            // SDK fills sdkView at the size passed in requestWebAd.
            if (s.ad.isNativeExpress()) {                             // 模板广告由 SDK 渲染
                Log.v("myTag", "webAd: 模板渲染源，走 SDK 模板展示（宽高已按请求参数传入）");
            } else {
                // 自渲染：填充布局并交给 SDK 绑定
                boolean useReportedRect = slotUseReportedRect(s);
                final boolean searchNative = isSearchSection(s);
                // Inflated against mWebAdWrap without attaching, so the layout's root parameters
                // resolve as FrameLayout parameters.
                View adView = LayoutInflater.from(mContext).inflate(
                        searchNative ? R.layout.view_app_web_ad_search : R.layout.view_app_web_ad, mWebAdWrap, false);
                adView.setBackgroundColor(isHomeSection(s) || searchNative ? PeiseUtils.ka(mContext) : PeiseUtils.di(mContext));  // 首页/搜索用 ka，其他用 di 底色
                TextView cta = adView.findViewById(R.id.tv_web_ad_cta);
                if (cta != null) cta.setBackgroundColor(PeiseUtils.zhuse(mContext));
                final float d = getResources().getDisplayMetrics().density;
                float sc = getScale(); if (sc <= 0) sc = d;
                // Same width rule as requestWebAd, so the rendered layout matches the size the SDK
                // was given.
                int adW = (int) (useReportedRect ? s.widthCss * sc : mWebAdWrap.getWidth() - 24f * d);
                ATNativeMaterial mat = s.ad.getAdMaterial();
                if (searchNative) {
                    TextView title = adView.findViewById(R.id.tv_web_ad_title_s);
                    TextView desc = adView.findViewById(R.id.tv_web_ad_desc_s);
                    FrameLayout mediaWrap = adView.findViewById(R.id.fl_web_ad_media_s);
                    FrameLayout logoWrap = adView.findViewById(R.id.fl_web_ad_icon_s);
                    ATNativeImageView logoFallback = adView.findViewById(R.id.iv_web_ad_choice_s);
                    // The search media area is the ad width minus 52 dp: 1000 px at d = 3 gives
                    // 844 × 474 px.
                    int mediaW = Math.max(0, adW - (int) (WEB_AD_S_IMG_LEFT_DP * d));
                    int mediaH = (int) (mediaW * WEB_AD_RATIO);
                    if (mediaWrap != null) mediaWrap.getLayoutParams().height = mediaH;
                    if (mat != null) {
                        if (title != null) title.setText(!android.text.TextUtils.isEmpty(mat.getTitle()) ? mat.getTitle() : "");
                        String desText = mat.getDescriptionText();
                        if (desc != null) {
                            if (!android.text.TextUtils.isEmpty(desText)) { desc.setText(desText); desc.setVisibility(View.VISIBLE); }
                            else desc.setVisibility(View.GONE);
                        }
                        View adMediaView = mat.getAdMediaView();
                        if (mediaWrap != null) {
                            if (adMediaView != null) {
                                // A view can have only one parent and addView throws otherwise, so
                                // the SDK's media view is detached first. Without a media view,
                                // the main image URL is shown center-cropped. With neither, the
                                // area stays empty.
                                if (adMediaView.getParent() instanceof ViewGroup) ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                                mediaWrap.addView(adMediaView, new FrameLayout.LayoutParams(mediaW, mediaH));
                            } else if (!android.text.TextUtils.isEmpty(mat.getMainImageUrl())) {
                                ATNativeImageView mainImgView = new ATNativeImageView(mContext);
                                mainImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mainImgView.setImage(mat.getMainImageUrl());
                                mediaWrap.addView(mainImgView, new FrameLayout.LayoutParams(mediaW, mediaH));
                            }
                        }
                        // The SDK's icon view is used first, then an image loaded from the icon
                        // URL. With neither, a placeholder label with a rounded PeiseUtils.di
                        // background is shown instead.
                        View iconView = null;
                        if (logoWrap != null) {
                            logoWrap.removeAllViews();
                            TextView ph = adView.findViewById(R.id.tv_web_ad_icon_ph_s);
                            iconView = mat.getAdIconView();
                            String iconUrl = mat.getIconImageUrl();
                            if (iconView != null) {
                                logoWrap.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                logoWrap.setVisibility(View.VISIBLE);
                                logoWrap.setBackgroundColor(0xFFeeeeee);
                                if (ph != null) ph.setVisibility(View.GONE);
                            } else if (!android.text.TextUtils.isEmpty(iconUrl)) {
                                ATNativeImageView iconView2 = new ATNativeImageView(mContext);
                                iconView = iconView2;
                                iconView2.setImage(iconUrl);
                                logoWrap.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                logoWrap.setVisibility(View.VISIBLE);
                                logoWrap.setBackgroundColor(0xFFeeeeee);
                                if (ph != null) ph.setVisibility(View.GONE);
                            } else {
                                logoWrap.setBackgroundColor(Color.TRANSPARENT);
                                if (ph != null) {
                                    android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                                    bg.setColor(PeiseUtils.di(mContext));
                                    bg.setCornerRadius(6f * d);
                                    ph.setBackground(bg);
                                    ph.setVisibility(View.VISIBLE);
                                }
                                logoWrap.setVisibility(View.VISIBLE);
                            }
                        }
                        // The SDK's logo view is used first, then the fallback image from the
                        // AdChoices URL, then the logo bitmap. With none of these the fallback is
                        // hidden.
                        View choiceView = mat.getAdLogoView();
                        String choiceUrl = mat.getAdChoiceIconUrl();
                        Bitmap choiceBmp = mat.getAdLogo();
                        if (choiceView != null) {
                            if (choiceView.getParent() instanceof ViewGroup) ((ViewGroup) choiceView.getParent()).removeView(choiceView);
                            if (logoFallback != null) logoFallback.setVisibility(View.GONE);
                            FrameLayout choiceWrapS = adView.findViewById(R.id.fl_web_ad_choice_s);
                            if (choiceWrapS != null) choiceWrapS.addView(choiceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            s.choiceBindView = choiceView;
                        } else if (!android.text.TextUtils.isEmpty(choiceUrl) && logoFallback != null) {
                            logoFallback.setImage(choiceUrl);
                            logoFallback.setVisibility(View.VISIBLE);
                            s.choiceBindView = logoFallback;
                        } else if (choiceBmp != null && logoFallback != null) {
                            logoFallback.setImageBitmap(choiceBmp);
                            logoFallback.setVisibility(View.VISIBLE);
                            s.choiceBindView = logoFallback;
                        } else if (logoFallback != null) {
                            logoFallback.setVisibility(View.GONE);
                        }
                        // Built only when material is present; otherwise prepare() gets null.
                        prepareInfo = new ATNativePrepareInfo();
                        prepareInfo.setParentView(adView);
                        prepareInfo.setTitleView(title);
                        prepareInfo.setDescView(desc);
                        prepareInfo.setMainImageView(mediaWrap);
                        if (iconView != null) prepareInfo.setIconView(iconView);
                        if (s.choiceBindView != null) prepareInfo.setAdLogoView(s.choiceBindView);
                    }
                    // Rounds the media area's corners to 8 dp and clips its children to them.
                    if (mediaWrap != null) {
                        final float r = 8f * d;
                        mediaWrap.setOutlineProvider(new ViewOutlineProvider() {
                            public void getOutline(View v, Outline o) { o.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r); }
                        });
                        mediaWrap.setClipToOutline(true);
                    }
                } else {
                    TextView title = adView.findViewById(R.id.tv_web_ad_title);
                FrameLayout logoWrap = adView.findViewById(R.id.fl_web_ad_icon);
                ATNativeImageView logoFallback = adView.findViewById(R.id.iv_web_ad_choice);
                TextView desc = adView.findViewById(R.id.tv_web_ad_desc);
                FrameLayout mediaWrap = adView.findViewById(R.id.fl_web_ad_media);
                // In this style the media area spans the full ad width.
                int mediaW = (int) (useReportedRect ? s.widthCss * sc : mWebAdWrap.getWidth() - 24f * d);
                int mediaH = (int) (mediaW * WEB_AD_RATIO);
                mediaWrap.getLayoutParams().height = mediaH;
                if (mat != null) {
                    title.setText(!android.text.TextUtils.isEmpty(mat.getTitle()) ? mat.getTitle() : "");
                    String desText = mat.getDescriptionText();
                    if (!android.text.TextUtils.isEmpty(desText)) { desc.setText(desText); desc.setVisibility(View.VISIBLE); }
                    else desc.setVisibility(View.GONE);
                    // Uses the ad's call-to-action text, or "查看详情" when it is empty.
                    cta.setText(android.text.TextUtils.isEmpty(mat.getCallToActionText()) ? "查看详情" : mat.getCallToActionText());
                    View adMediaView = mat.getAdMediaView();       // 有媒体 view 用媒体 view，否则用主图
                    if (adMediaView != null) {
                        if (adMediaView.getParent() instanceof ViewGroup) ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                        FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(mediaW, mediaH);
                        plp.gravity = Gravity.CENTER;
                        mediaWrap.addView(adMediaView, plp);
                    } else if (!android.text.TextUtils.isEmpty(mat.getMainImageUrl())) {
                        ATNativeImageView mainImgView = new ATNativeImageView(mContext);
                        mainImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mainImgView.setImage(mat.getMainImageUrl());
                        mediaWrap.addView(mainImgView, new FrameLayout.LayoutParams(mediaW, mediaH));
                    }
                    logoWrap.removeAllViews();
                    View iconView = mat.getAdIconView();
                    String iconUrl = mat.getIconImageUrl();
                    if (iconView != null) {
                        logoWrap.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        logoWrap.setVisibility(View.VISIBLE);
                    } else if (!android.text.TextUtils.isEmpty(iconUrl)) {
                        ATNativeImageView iconView2 = new ATNativeImageView(mContext);
                        iconView = iconView2;
                        iconView2.setImage(iconUrl);
                        logoWrap.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        logoWrap.setVisibility(View.VISIBLE);
                    } else {
                        logoWrap.setVisibility(View.GONE);
                    }
                    View choiceView = mat.getAdLogoView();
                    String choiceUrl = mat.getAdChoiceIconUrl();
                    Bitmap choiceBmp = mat.getAdLogo();
                    // Unlike the search layout, the logo view here sits at the vertical center of
                    // the end edge.
                    FrameLayout choiceWrap = adView.findViewById(R.id.fl_web_ad_choice);
                    if (choiceView != null) {
                        if (choiceView.getParent() instanceof ViewGroup) ((ViewGroup) choiceView.getParent()).removeView(choiceView);
                        logoFallback.setVisibility(View.GONE);
                        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        clp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                        choiceWrap.addView(choiceView, clp);
                        s.choiceBindView = choiceView;
                    } else if (!android.text.TextUtils.isEmpty(choiceUrl)) {
                        logoFallback.setImage(choiceUrl);
                        logoFallback.setVisibility(View.VISIBLE);
                        s.choiceBindView = logoFallback;
                    } else if (choiceBmp != null) {
                        logoFallback.setImageBitmap(choiceBmp);
                        logoFallback.setVisibility(View.VISIBLE);
                        s.choiceBindView = logoFallback;
                    } else {
                        logoFallback.setVisibility(View.GONE);
                    }
                    prepareInfo = new ATNativePrepareInfo();
                    prepareInfo.setParentView(adView);
                    prepareInfo.setTitleView(title);
                    prepareInfo.setDescView(desc);
                    prepareInfo.setMainImageView(mediaWrap);
                    prepareInfo.setCtaView(cta);
                    if (iconView != null) prepareInfo.setIconView(iconView);
                    if (s.choiceBindView != null) prepareInfo.setAdLogoView(s.choiceBindView);
                }
                }
                contentView = adView;
            }
            // The content is placed in the SDK container first, then prepare registers the
            // container with the views named in prepareInfo.
            s.ad.renderAdContainer(s.sdkView, contentView);
            s.ad.prepare(s.sdkView, prepareInfo);
            // The SDK close button marks the slot closed, tells the page with onClose, and hides
            // it on the next reposition.
            s.ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
                public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo adInfo) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        s.closed = true;
                        notifyWebAdJs("onClose", s.id);
                        updateWebAdOnScroll(getScrollY());
                    });
                }
            });
            // 初始尺寸与位置：宽为槽位宽(有上报)或容器宽减边距；真正位置由 updateWebAdOnScroll 随滚动更新
            final float density = getResources().getDisplayMetrics().density;
            // This first placement assumes scroll 0. updateWebAdOnScroll, called at the end, moves
            // the layer to its real place.
            float topInsetPx = WEB_AD_INSET_TOP_DP * density;
            float scale = getScale(); if (scale <= 0) { scale = density; }
            boolean useReportedRect = slotUseReportedRect(s);
            final boolean searchSlot = isSearchSection(s);
            float adW = useReportedRect ? s.widthCss * scale : mWebAdWrap.getWidth() - 24f * density;
            float adH = searchSlot ? searchAdTopH(adW, density) : adW * WEB_AD_RATIO + 56f * density;
            float rectX = useReportedRect ? s.docLeftCss * scale : WEB_AD_INSET_X_DP * density;
            // The margins position the layer inside mWebAdWrap, which is the WebView's parent and
            // the same size as it.
            FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams((int) adW, (int) adH);
            alp.leftMargin = (int) rectX;
            alp.topMargin = (int) (searchSlot ? 0f : topInsetPx);
            // sdkView fills the touch layer, so clipping and clip bounds on the layer apply to the
            // whole ad.
            s.touchWrap.addView(s.sdkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // 广告容器填满触摸层
            mWebAdWrap.addView(s.touchWrap, alp);
            final float radius = WEB_AD_RADIUS_DP * density;
            // 圆角：首页样式仅下方两角圆，其他四角圆；搜索样式不裁剪
            final boolean homeNativeCard = isHomeSection(s);
            // Search slots are not clipped to a shape. Home cards round only their bottom corners,
            // and every other slot rounds all four, with a 12 dp radius.
            if (searchSlot) {
                s.touchWrap.setOutlineProvider(null);
                s.touchWrap.setClipToOutline(false);
            } else {
                s.touchWrap.setOutlineProvider(new ViewOutlineProvider() {
                    public void getOutline(View v, Outline o) {
                        if (homeNativeCard) {
                            Path p = new Path();
                            // Path radii run as x,y pairs for top-left, top-right, bottom-right
                            // and bottom-left, so the zeros keep the top corners square.
                            p.addRoundRect(new RectF(0, 0, v.getWidth(), v.getHeight()),
                                    new float[]{0,0, 0,0, radius,radius, radius,radius}, Path.Direction.CW);
                            o.setConvexPath(p);
                        } else {
                            o.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                        }
                    }
                });
                s.touchWrap.setClipToOutline(true);
            }
            int left = (int) rectX;
            int top = (int) (searchSlot ? 0f : topInsetPx);
            s.touchWrap.layout(left, top, (int)(rectX + adW), top + (int) adH);
            // Starts hidden; the update called at the end decides visibility from the current
            // scroll. ready is set before the page is told onReady.
            s.touchWrap.setVisibility(GONE);                          // 先隐藏，由滚动刷新决定显示
            s.ready = true;
            s.dbgState = "就绪";
            updateWebAdDebugOverlay();
            notifyWebAdJs("onReady", s.id);
            updateWebAdOnScroll(getScrollY());
            Log.v("myTag", "webAd: 渲染完成 slot=" + s.id + " h=" + (int) adH);
        } catch (Throwable t) {
            // Any exception while rendering gives the slot up for good and sends onFail to the
            // page.
            Log.e("myTag", "webAd: 渲染失败 " + t);
            s.gaveUp = true; // 渲染失败即放弃，不再请求
            notifyWebAdJs("onFail", s.id);
        }
    }

    // 回调网页的 window.__appAd[cb](id)
    private void notifyWebAdJs(String cb, String id) {
        // Ids stored in slots come from the bridge with only letters, digits, underscores and
        // hyphens, so they fit inside the quotes. An empty id falls back to "detail-1". post()
        // runs the script on the UI thread, and it calls window.__appAd.onFail('feed-2'), for
        // example, only when the page has defined __appAd.
        final String slotId = TextUtils.isEmpty(id) ? "detail-1" : id;
        post(() -> {
            try { evaluateJavascript("window.__appAd && window.__appAd." + cb + "('" + slotId + "')", null); } catch (Throwable ignore) {}
        });
    }

    // 移除并销毁当前页全部槽位广告
    private void resetWebAd() {
        // Each slot's layer or bare SDK view is removed and its ad and loader destroyed. An
        // exception ends the loop.
        try {
            for (WebAdSlot s : mWebAdSlots.values()) {
                if (mWebAdWrap != null && s.touchWrap != null) mWebAdWrap.removeView(s.touchWrap);
                else if (mWebAdWrap != null && s.sdkView != null) mWebAdWrap.removeView(s.sdkView);
                if (s.ad != null) s.ad.destory();
                if (s.nativeAd != null) s.nativeAd.destroyAd();
            }
        } catch (Throwable ignore) {}
        // The map is emptied even if destroying the slots threw, so ids reported by the next page
        // start fresh.
        mWebAdSlots.clear();
        Log.v("myTag", "webAd: 页面切换已重置");
    }

    private void updateWebAdDebugOverlay() {
        // 调试面板关闭，无操作
    }

    // 广告触摸层：可见区外的按下或确认拖动后，把事件转给 WebView，使网页照常滚动
    private class WebAdTouchLayout extends FrameLayout {
        /**
         * downSentToWeb records whether the WebView has had a down event for the current gesture.
         * dragConfirmed records whether this gesture is being sent to the page instead of to the
         * ad.
         */
        private boolean downSentToWeb;
        private float downX;
        private float downY;
        private boolean dragConfirmed;
        private boolean hasVisibleRect;
        private final Rect visibleRect = new Rect();
        /**
         * 1.5 times the system touch slop, so a 24 px slop gives 36 px before a move counts as a
         * drag.
         */
        private final float slopPx;

        WebAdTouchLayout(Context context) {
            super(context);
            slopPx = ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f;
        }

        /**
         * Set in the layer's own coordinates to match its clip bounds. Until the first call every
         * touch counts as inside.
         */
        void setVisibleRect(int left, int top, int right, int bottom) {
            visibleRect.set(left, top, right, bottom);
            hasVisibleRect = true;
        }

        /**
         * Points on the rect's edges count as inside.
         */
        private boolean isOutsideVisible(float x, float y) {
            return hasVisibleRect && (x < visibleRect.left || x > visibleRect.right || y < visibleRect.top
                    || y > visibleRect.bottom);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // A down outside the visible area takes the whole gesture at once. A move past the
            // slop takes over the rest, and the ad's views then get a cancel, so dragging across
            // an ad scrolls the page without clicking it. A tap inside the visible area that stays
            // within the slop reaches the ad.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragConfirmed = false;
                    downSentToWeb = false;
                    if (isOutsideVisible(ev.getX(), ev.getY())) {
                        dragConfirmed = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragConfirmed
                            && (Math.abs(ev.getX() - downX) > slopPx || Math.abs(ev.getY() - downY) > slopPx)) {
                        dragConfirmed = true;
                    }
                    if (dragConfirmed) {
                        return true;
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Until a drag is confirmed the frame handles the event normally. After that every
            // event goes to the WebView and is consumed here.
            if (!dragConfirmed) {
                return super.onTouchEvent(ev);
            }
            forwardToWebView(ev);
            return true;
        }

        private void forwardToWebView(MotionEvent ev) {
            try {
                int[] loc = new int[2];
                MyWebView.this.getLocationOnScreen(loc);
                // The layer is a sibling above the WebView, so events must be sent to it directly.
                // Raw screen coordinates are converted to the WebView's coordinates: raw (500,
                // 1200) with the WebView at (0, 300) on screen gives (500, 900).
                float x = ev.getRawX() - loc[0];
                float y = ev.getRawY() - loc[1];
                // WebView 尚未收到按下事件时先补发一个 ACTION_DOWN
                if (!downSentToWeb && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    down.setLocation(x, y);
                    MyWebView.this.dispatchTouchEvent(down);
                    down.recycle();
                }
                MotionEvent copy = MotionEvent.obtain(ev);
                copy.setLocation(x, y);
                MyWebView.this.dispatchTouchEvent(copy);
                copy.recycle();
                downSentToWeb = true;
            } catch (Throwable ignore) {}
        }
    }

}
