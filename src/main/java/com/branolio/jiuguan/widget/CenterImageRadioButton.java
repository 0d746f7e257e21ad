/*
 * Turns a radio button into an image-only button: the radio circle and the text are removed, and
 * onDraw paints one drawable centred inside the padding. The size comes from imageWidth and
 * imageHeight when both are positive; otherwise the drawable is scaled to fit. The drawable
 * follows the button's checked and pressed states, so a selector can swap images on selection.
 */
package com.branolio.jiuguan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.branolio.jiuguan.R;

public class CenterImageRadioButton extends AppCompatRadioButton {
    private Drawable imageDrawable;
    private int imageWidth;
    private int imageHeight;

    public CenterImageRadioButton(Context context) {
        super(context);
        init(null);
    }


    public CenterImageRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CenterImageRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Clearing the button drawable and text leaves only the image; onDraw never calls super,
        // so text set later is not painted either.
        setButtonDrawable(null);
        setText(null);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CenterImageRadioButton);
            //如果让图片填满button，就不需要设置宽和高
            int imageRes = a.getResourceId(R.styleable.CenterImageRadioButton_imageSrc,
                    0);
           // Missing dimensions default to 0, which sends onDraw down the fit-to-padding path.
           imageWidth = a.getDimensionPixelSize(R.styleable.CenterImageRadioButton_imageWidth, 0);
            imageHeight = a.getDimensionPixelSize(R.styleable.CenterImageRadioButton_imageHeight, 0);
            if (imageRes != 0) {
                imageDrawable = getResources().getDrawable(imageRes);
                // Registering this view as the callback lets the drawable request redraws, and
                // verifyDrawable accepts them.
                imageDrawable.setCallback(this);
            }
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (imageDrawable != null && imageDrawable.isStateful()) {
            // Copies the view's state set (checked, pressed and so on) into the drawable and
            // redraws it, so a state-list image updates.
            imageDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == imageDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageDrawable == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int drawWidth = imageWidth;
        int drawHeight = imageHeight;
        // If either size is missing, both are derived. Example: a 100x60 content area and a 50x50
        // drawable give scale min(2.0, 1.2) = 1.2, so the image is drawn at 60x60 and keeps its
        // aspect ratio.
        if (drawWidth <= 0 || drawHeight <= 0) {
            int drawableWidth = imageDrawable.getIntrinsicWidth();
            int drawableHeight = imageDrawable.getIntrinsicHeight();
            if (drawableWidth > 0 && drawableHeight > 0) {
                float scale = Math.min(width / (float) drawableWidth, height / (float) drawableHeight);
                drawWidth = (int) (drawableWidth * scale);
                drawHeight = (int) (drawableHeight * scale);
            } else {
                // Drawables without an intrinsic size, such as plain colours, fill the whole
                // content area.
                drawWidth = width;
                drawHeight = height;
            }
        }
        // Centres the image in the padded area; in the 60x60 case inside 100x60, the image starts
        // 20 px right of the left padding and 0 px below the top padding.
        int left = getPaddingLeft() + (width - drawWidth) / 2;
        int top = getPaddingTop() + (height - drawHeight) / 2;
        imageDrawable.setBounds(left, top, left + drawWidth, top + drawHeight);
        imageDrawable.draw(canvas);
    }

    public void setImageDrawable(Drawable d) {
        imageDrawable = d;
        invalidate();
    }
}
