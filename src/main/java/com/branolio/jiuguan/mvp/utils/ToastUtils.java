/*
 * Shows toasts through one shared static Toast. Later calls reuse it by swapping its text, so a
 * new message replaces the current one instead of queueing behind it. Null or empty strings are
 * ignored. Duration is fixed by whichever method creates the Toast first. Gravity is also fixed
 * that way, except that showGravity re-centres it.
 */
package com.branolio.jiuguan.mvp.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branolio.jiuguan.MyApplication;

public class ToastUtils {

    private static Toast toast;

    /**
     * Resolves the string resource through the application context, then shows it like
     * show(String).
     */
    public static void show(int MsgId) {
        show(MyApplication.getContext().getString(MsgId));
    }

    // android 中原生的toast，无背景色的toast
    public static void show(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    // android 中原生的toast，带背景色的toast
    public static void showLong(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
            } else {
                toast.setText(str);
            }
            // Styling is skipped when getView returns null. Once applied, the black background
            // stays on the shared Toast for later show calls too.
            View view = toast.getView();
            if (view != null) {
                //设置背景色
                view.setBackgroundColor(Color.BLACK);

                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    //设置文字颜色
                    message.setTextColor(Color.WHITE);
                }
            }
            toast.show();
        }
    }

    public static void showGravity(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(str);
            }
            // Re-centres the toast even when reusing one that showLong created with top gravity.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

}
