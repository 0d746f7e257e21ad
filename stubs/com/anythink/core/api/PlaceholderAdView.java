// Stand-in for the mediation ad SDK (not rebuilt): the placeholder a shown ad puts on screen: one solid colour with a word, and a close control.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdView extends FrameLayout {
    public PlaceholderAdView(Context context, int color, Runnable onClose) {
        super(context);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextSize(20);
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(color);
        word.setClickable(true);
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = closeControl(context);
        close.setOnClickListener(v -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            onClose.run();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static TextView closeControl(Context context) {
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        return close;
    }
}
