/*
 * A settings screen, built on layout_mine, whose four clickable rows are routed through myClick.
 * Three rows open an IOSDialog that is shown first and then wired up. One dialog copies a feedback
 * contact to the clipboard. One deletes stored read and search history. One blanks the stored
 * login account and avatar and returns to MainActivity. initView recolors the screen through
 * PeiseUtils and adds a link that opens the privacy agreement in CommonWebViewActivity.
 */
package com.branolio.jiuguan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branolio.jiuguan.MyApplication;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.activity.main.MainActivity;
import com.branolio.jiuguan.mvp.CommonActivity;
import com.branolio.jiuguan.utils.DBFlowUtils;
import com.branolio.jiuguan.utils.PeiseUtils;
import com.branolio.jiuguan.utils.SharedPreferenceProvider;
import com.branolio.jiuguan.utils.ToastUtil;
import com.branolio.jiuguan.widget.IOSDialog;

public class SettingActivity extends CommonActivity {

    @BindView(R.id.common_content_tv)
    TextView tvTitle;

    /**
     * The ids listed here must match the ones SettingActivity_ViewBinding attaches listeners to,
     * because that class is what delivers the clicks.
     */
    @OnClick({R.id.common_back_iv, R.id.tv_clear_cache, R.id.tv_login_out, R.id.tv_problem_feedback})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_iv:
                finish();
                break;
            case R.id.tv_clear_cache:
                clearCacheDialog();
                break;
            case R.id.tv_login_out:
                loginOutDialog();
                break;
            case R.id.tv_problem_feedback:
                sureFeedbackDialog();
                break;
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.layout_mine;
    }

    @Override
    public void initView() {
        PeiseUtils.dyeSetting(this);
        tvTitle.setText("我的设置");
        findViewById(R.id.tv_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", "http://privacy.example/content/agreement/privacy_agreement.html");
                // Passes true for isShowShoucang; ShouCangActivity passes false when it reopens a
                // saved page.
                intent.putExtra("isShowShoucang", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {


    }

    /**
     * 问题反馈QQ或邮箱复制
     */
    private void sureFeedbackDialog() {
        IOSDialog iosDialog = new IOSDialog(this, R.style.customDialog, R.layout.ios_dilog);
        iosDialog.show();
        // Views are looked up only after show(), once the dialog's content view exists.
        TextView tvQQ = iosDialog.findViewById(R.id.tv_cope_qq);
        TextView tvEmail = iosDialog.findViewById(R.id.tv_cope_email);
        tvQQ.setOnClickListener(v -> {
            iosDialog.dismiss();
            String QQ = "12345678";
            // Each tap dismisses the dialog first, then copies plain text through the application
            // context's clipboard service. "Label" is only the clip's description.
            ClipboardManager clipboardQQ = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData qqClip = ClipData.newPlainText("Label", QQ);
            clipboardQQ.setPrimaryClip(qqClip);
            ToastUtil.show("QQ已复制");
        });
        tvEmail.setOnClickListener(v -> {
            iosDialog.dismiss();
            String eMail = "feedback@mail.example";
            ClipboardManager clipboardEmail = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData emailClip = ClipData.newPlainText("Label", eMail);
            clipboardEmail.setPrimaryClip(emailClip);
            ToastUtil.show("邮箱已复制");

        });
    }

    /**
     * 清除浏览器缓存处理
     */
    private void clearCacheDialog() {
        IOSDialog iosDialog = new IOSDialog(this, R.style.customDialog, R.layout.dilog_huancun_clear);
        iosDialog.show();
        TextView tvSure = iosDialog.findViewById(R.id.ok);
        TextView tvCancle = iosDialog.findViewById(R.id.cancel);
        CheckBox cbBendi = iosDialog.findViewById(R.id.cb_clear_bendi_huancun);//本地缓存
        CheckBox cbForm = iosDialog.findViewById(R.id.cb_clear_form);//清除表单
        CheckBox cbCookie = iosDialog.findViewById(R.id.cb_clear_cookie);//清除cookie
        CheckBox cbHistory = iosDialog.findViewById(R.id.cb_clear_history);//清除历史记录
        // When cbHistory is checked, both the read history and the search history are deleted from
        // the database. The success toast is shown in every case.
        tvSure.setOnClickListener(v -> {
            iosDialog.dismiss();
            //这里是ios样式对话框，点击确定，清除历史记录
            if (cbHistory.isChecked()) {
                DBFlowUtils.deleteAllReadHistory();
                DBFlowUtils.deleteAllShousuoHistory();
            }
            cbCookie.isChecked();
            ToastUtil.show("清除成功");
        });
        tvCancle.setOnClickListener(v -> {
            iosDialog.dismiss();
        });
    }

    /**
     * 退出登录
     */
    private void loginOutDialog() {

        IOSDialog iosDialog = new IOSDialog(this, R.style.customDialog, R.layout.dilog_login_out);
        iosDialog.show();

        //dialog背景
        View root = iosDialog.findViewById(R.id.ll_ios_root);
        // The null checks let the coloring steps be skipped for any view the dialog layout does
        // not contain. The background is PeiseUtils.ka's color with a corner radius of 6.
        if (root != null) {
            root.setBackground(PeiseUtils.rounded(PeiseUtils.ka(this), 6, this));
        }

        //dialog线颜色
        View div1 = iosDialog.findViewById(R.id.v_div1);
        if (div1 != null) {
            div1.setBackgroundColor(PeiseUtils.bk(this));
        }
        View div2 = iosDialog.findViewById(R.id.v_div2);
        if (div2 != null) {
            div2.setBackgroundColor(PeiseUtils.bk(this));
        }
        //dialog确定颜色
        TextView okColored = iosDialog.findViewById(R.id.ok);
        if (okColored != null) {
            okColored.setTextColor(PeiseUtils.zhuse(this));
        }

        // Looks up the same R.id.ok view that was colored above, this time to attach the confirm
        // action.
        TextView ok = iosDialog.findViewById(R.id.ok);
        TextView cancel = iosDialog.findViewById(R.id.cancel);
        TextView tvMessage = iosDialog.findViewById(R.id.tv_ios_message);
        tvMessage.setText("是否确定退出登录？");
        ok.setOnClickListener(v -> {
            iosDialog.dismiss();
            // Logging out overwrites the account and avatar keys with empty strings and starts
            // MainActivity; this activity is not finished here.
            SharedPreferenceProvider.saveString("LOGIN_ACCOUNT", "");
            SharedPreferenceProvider.saveString("LOGIN_ACCOUNT_TOUXIANG", "");
            startActivity(new Intent(this, MainActivity.class));
            ToastUtil.show("退出成功");
        });
        cancel.setOnClickListener(v -> {
            iosDialog.dismiss();
        });
    }
}
