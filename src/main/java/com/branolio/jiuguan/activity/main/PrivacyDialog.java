package com.branolio.jiuguan.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.branolio.jiuguan.R;

/**
 * Two-button notice dialog: title tv_note, text tv_privacy_tips, buttons btn_exit and btn_enter
 * split by button_center_line. The layout is set here, so callers can look the views up before
 * show(). Its defaults are the privacy consent texts; other callers set their own.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Must come before setContentView; Android throws when a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
    }
}
