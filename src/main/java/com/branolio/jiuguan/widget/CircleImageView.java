package com.branolio.jiuguan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round avatar image. MainActivity only declares a field of this type; the field is never
 * assigned and every use of it is null-checked, so nothing here draws the circle.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Only the XML inflation constructor exists, so the view cannot be created from code with a
     * context alone.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
