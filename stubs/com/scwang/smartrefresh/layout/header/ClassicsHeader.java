// Working replacement for SmartRefreshLayout 1.x: only the members this project calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A line of text above the content telling the pull state, optionally with the last refresh time.
 */
public class ClassicsHeader extends TextView {

    private boolean enableLastTime = true;
    private String lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public ClassicsHeader setEnableLastTime(boolean enabled) {
        enableLastTime = enabled;
        return this;
    }

    public void onPull(boolean releaseToRefresh) {
        show(releaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
    }

    public void onRefreshing() {
        show("正在刷新...");
    }

    public void onFinish() {
        // Held in memory only, while the library's header keeps it in preferences.
        lastTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    private void show(String state) {
        setText(enableLastTime && lastTime != null ? state + "\n上次更新 " + lastTime : state);
    }
}
