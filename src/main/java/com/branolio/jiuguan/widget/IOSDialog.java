package com.branolio.jiuguan.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in the given theme showing the given layout; callers look its views up after show().
 */
public class IOSDialog extends Dialog {

    public IOSDialog(Context context, int theme, int layout) {
        super(context, theme);
        // The content is set here, so findViewById works even before show().
        setContentView(layout);
    }
}
