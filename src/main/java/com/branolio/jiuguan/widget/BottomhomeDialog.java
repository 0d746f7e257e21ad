/*
 * Shows a full-width bottom sheet over a web view with share, favourite, reload and close actions.
 * onCreate applies the theme colours, wires the buttons in initView and sizes the window. onClick
 * then runs the chosen action, always dismissing the sheet first. Favourite state is a boolean in
 * the private "data" SharedPreferences, keyed by the page URL. Each toggle writes that flag and
 * also inserts or deletes a record through DBFlowUtils, so the two change together.
 */
package com.branolio.jiuguan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branolio.jiuguan.R;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.ToastUtil;

/**
 * 首页弹出分享
 */

public class BottomhomeDialog extends Dialog implements View.OnClickListener {
    private TextView phoneTitle;
    private View view;
    private RadioGroup rg;
    private TextView tv_dismiss_dialog;
    private TipRadioButton rb_fenxiang;
    private TipRadioButton rb_shuaxin;
    private TipRadioButton rb_shoucang;
    private boolean isPhone = false;
    private Context context;
    MyWebView mWebview;
    public BottomhomeDialog(Context context, MyWebView mWebview) {
        super(context, R.style.dialogFullscreen);
        this.context = context;
        this.mWebview = mWebview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.bottom_phone_dilog_layout);
        // Any exception while tinting the root and divider is only printed, so the sheet still
        // opens with its layout defaults.
        try {
            View rootView = findViewById(R.id.ll_bottom_menu_root);
            if (rootView != null) {
                rootView.setBackground(PeiseUtils.roundedTop(PeiseUtils.ka(context), 15.0f, context));
            }
            View divider = findViewById(R.id.v_gap);
            if (divider != null) {
                divider.setBackgroundColor(PeiseUtils.di(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // Set after setContentView so the window spans the screen width and is only as tall as its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);//允许点击外部取消
        setCancelable(true);
    }
    private  void  initView(){
        rg = findViewById(R.id.rg);
        rb_shoucang = findViewById(R.id.rb_shoucang);
        rb_shuaxin = findViewById(R.id.rb_shuaxin);
        rb_fenxiang = findViewById(R.id.rb_fenxiang);
        tv_dismiss_dialog = findViewById(R.id.tv_dismiss_dialog);
        rb_shoucang.setOnClickListener(this);
        rb_shuaxin.setOnClickListener(this);
        rb_fenxiang.setOnClickListener(this);
        tv_dismiss_dialog.setOnClickListener(this);
        // Reads the same URL-keyed flag that onClick writes; a URL never stored reads as false, so
        // the button starts as 收藏.
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean isFavourite = sp.getBoolean(mWebview.getUrl(), false);
        if (!isFavourite){
            rb_shoucang.setText("收藏");
        }else {
            // Checking the radio group marks the favourite button as selected, and its label then
            // offers removal instead.
            rg.check(R.id.rb_shoucang);
            rb_shoucang.setText("取消收藏");
        }
    }
    private OnBottomItemClickListener listener;
    public void setOnBottomItemClickListener(OnBottomItemClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        System.out.println("dianjile ");
        switch (v.getId()){
            case R.id.rb_fenxiang:
                dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the page title wrapped in 【】, then a carriage return, then
                // the URL; the URL alone goes in the subject.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "【"+mWebview.getTitle()+"】\r"+mWebview.getUrl());
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mWebview.getUrl());
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Wrapping the intent in a chooser makes the system ask the user to pick a target
                // app each time.
                context.startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            case R.id.rb_shoucang:
                dismiss();
                // Re-reads the flag to decide whether this click adds the favourite or removes it.
                boolean isFavourite = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(mWebview.getUrl(), false);
                if (!isFavourite){
                    DBFlowUtils.insertShouCang(mWebview.getUrl(),mWebview.getTitle());
                    ToastUtil.show("加入收藏成功");
                    SharedPreferences.Editor edit = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    edit.putBoolean(mWebview.getUrl(),true);
                    // commit writes synchronously, so the next sheet opened for this URL already
                    // sees the new state.
                    edit.commit();
                }else {
                    DBFlowUtils.delteShoucang(mWebview.getTitle(),mWebview.getUrl());
                    ToastUtil.show("取消收藏成功");
                    SharedPreferences.Editor edit = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                    edit.putBoolean(mWebview.getUrl(),false);
                    edit.commit();
                }
                break;
            case R.id.rb_shuaxin:
                dismiss();
                // Reload only runs when a web view was supplied.
                if (mWebview!=null){
                    mWebview.reload();
                }
                break;
            case R.id.tv_dismiss_dialog:
                dismiss();
                break;
        }
    }

    public interface OnBottomItemClickListener {
        void onBottomItemClick(BottomhomeDialog dialog, View view);
    }

}
