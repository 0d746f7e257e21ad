/*
 * Shows one centered, dimmed app-level window with a seconds countdown and takes it down when the
 * countdown ends. A single shared instance holds the window manager, the view and the timer; show
 * does nothing while a popup is up, and dismiss removes the view and cancels the timer. When the
 * timer finishes it dismisses first and then calls the caller's callback.
 */
package com.branolio.jiuguan.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branolio.jiuguan.R;

public class CountdownPopupManager {

    // 单例实例
    private static CountdownPopupManager instance;
    private WindowManager windowManager;
    private View popupView;
    private CountDownTimer timer;
    private boolean isShowing = false;
    private TextView tv_copy;

    // 私有构造函数，防止外部实例化
    private CountdownPopupManager() {
    }

    // 获取单例实例
    public static synchronized CountdownPopupManager getInstance() {
        if (instance == null) {
            instance = new CountdownPopupManager();
        }
        return instance;
    }

    // 显示浮动提示框和计时器
    public synchronized void show(Context context, int countdownDuration, final CountdownCallback callback) {
        // Only one popup at a time; a second show while one is visible is ignored and its callback
        // never runs.
        if (isShowing) {
            return; // 如果已经显示，则直接返回
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 加载布局文件
        popupView = LayoutInflater.from(context).inflate(R.layout.countdown_popup, null);
        tv_copy = popupView.findViewById(R.id.tv_copy);
        
        // 应用颜色主题
        try {
            // Theme failures are caught and printed so the popup still appears with the layout's
            // own colors.
            popupView.setBackground(PeiseUtils.rounded(PeiseUtils.ka(context), 6, context));
            View vDivider = popupView.findViewById(R.id.v_divider);
            if (vDivider != null) {
                vDivider.setBackgroundColor(PeiseUtils.bk(context));
            }
            if (tv_copy != null) {
                tv_copy.setTextColor(PeiseUtils.zhuse(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置类型为应用级窗口
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        // 设置 FLAG_DIM_BEHIND 属性，以创建半透明的遮罩效果
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        // Screen width minus 40dp on each side; e.g. 1080px wide at density 3 gives 1080 - 120 * 2
        // = 840px.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // isShowing is set only after addView succeeds; if it throws, no timer starts and a later
        // show can try again.
        try {
            windowManager.addView(popupView, params);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // 初始化计时器
        timer = new CountDownTimer(countdownDuration * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_copy.setText("知道了... " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                dismiss();
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        timer.start();
    }

    // 隐藏浮动提示框
    public synchronized void dismiss() {
        // A failing removeView is ignored and the state is cleared anyway, so isShowing never
        // sticks at true.
        if (windowManager != null && popupView != null && isShowing) {
            try {
                windowManager.removeView(popupView);
            } catch (Exception e) {
            }
            popupView = null;
            isShowing = false;
        }
        // The timer is cancelled even when no view was showing, so no late onFinish fires after a
        // manual dismiss.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 回调接口
    public interface CountdownCallback {
        void onFinish();
    }

    public boolean isShowing() {
        return isShowing;
    }
}
