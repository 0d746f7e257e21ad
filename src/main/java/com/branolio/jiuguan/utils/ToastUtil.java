/*
 * Shows short toasts through one shared Toast, created on the first call; later calls only replace
 * its text, then show it again.
 */
package com.branolio.jiuguan.utils;

import android.widget.Toast;

import com.branolio.jiuguan.MyApplication;

public class ToastUtil {
    private static Toast toast = null;

    public static void show(String msg) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }

        toast.show();
    }
}
