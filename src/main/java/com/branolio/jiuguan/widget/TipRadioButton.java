/*
 * Radio button that draws its compound images at fixed sizes and overlays a badge near its top,
 * either a pill holding a number or a plain dot. init reads all sizes, colours and the initial
 * badge from XML attributes and builds the Paint. The overridden
 * setCompoundDrawablesWithIntrinsicBounds forces the image bounds, and onDraw paints the badge
 * after the normal button. textMsg and isTip hold the badge state; setTipText, setTip and clearTip
 * keep at most one of them active and call invalidate so onDraw repaints.
 */
package com.branolio.jiuguan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.branolio.jiuguan.R;

public class TipRadioButton extends RadioButton {

    private int tipBackground;
    private int tipRedius;
    private int tipRediusMarginRight;
    private int tipRediusMarginTop;
    private Paint mPaint;
    //实现效果：类似QQ的小红点，当为数字的时候，显示数字，当为圆点的时候，直接显示圆点。

    private int mDrawableSize;
    //设置的图片大小

    private int tipTextSize;
    //提示文字大小

    private int tipTextColor;
    //提示文字颜色

    private Rect mRect;
    //文字背景Rect

    private String textMsg = null;
    //提示文字

    private int tipTextRedius;

    /**
     * Width given to a top drawable; init defaults it to mDrawableSize.
     */
    private int defineWrapWidth;
    //定义RadioButton 换行宽度

    private boolean isTip = false;
    //是否为提示圆点，初始化为假


    public TipRadioButton(Context context) {
        // This constructor skips init, so mPaint stays null and onDraw draws no badge.
        super(context);
    }

    public TipRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        // Dimension defaults here are raw pixels, not dp, because getDimensionPixelSize returns
        // its fallback unchanged: 50 px images, a 10 px dot radius and margins, and 10 px text.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.tipViewStyleable);
        //获取自定义的属性

        this.mDrawableSize = array.getDimensionPixelSize(R.styleable.tipViewStyleable_drawableSquareSize, 50);
        //没有设置的情况初始化50px


        this.defineWrapWidth = array.getDimensionPixelSize(R.styleable.tipViewStyleable_defineWrapWidth, mDrawableSize);
        //若没有设置宽，则默认为四个值中值width

        this.tipTextRedius = array.getDimensionPixelSize(R.styleable.tipViewStyleable_tipTextRedius, 4);
        //不想设置的话，默认就可以

        this.tipTextSize = array.getDimensionPixelSize(R.styleable.tipViewStyleable_tipTextSize, 10);
        //不想设置的话，默认就可以

        this.tipRedius = array.getDimensionPixelSize(R.styleable.tipViewStyleable_tipRedius, 10);
        //圆点的半径

        this.tipRediusMarginTop = array.getDimensionPixelSize(R.styleable.tipViewStyleable_tipRediusMarginTop, 10);
        //圆点margintop距离

        this.tipRediusMarginRight = array.getDimensionPixelSize(R.styleable.tipViewStyleable_tipRediusMarginRight, 10);
        //圆点marginright距离

        this.tipTextColor = array.getColor(R.styleable.tipViewStyleable_tipTextColor, Color.WHITE);
        //不想设置的话，默认就可以

        this.tipBackground = array.getColor(R.styleable.tipViewStyleable_tipBackground, Color.RED);
        //不想设置的话，默认就可以

        this.textMsg = array.getString(R.styleable.tipViewStyleable_tipText);

        // A numeric tip text from XML is capped the same way as in setTipText; the isTip flag read
        // next still takes priority in onDraw.
        if (this.textMsg != null) {
            checkText(this.textMsg);
        }

        this.isTip = array.getBoolean(R.styleable.tipViewStyleable_isTip, false);

        //获取上下左右的拉图
        Drawable top = array.getDrawable(R.styleable.tipViewStyleable_drawableTop);
        Drawable bottom = array.getDrawable(R.styleable.tipViewStyleable_drawableBottom);
        Drawable right = array.getDrawable(R.styleable.tipViewStyleable_drawableRight);
        Drawable left = array.getDrawable(R.styleable.tipViewStyleable_drawableLeft);
        array.recycle();

        // Goes through the override below, so XML drawables get fixed bounds rather than their
        // intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mRect = new Rect();
    }

    /**
     * Ignores intrinsic sizes: left, right and bottom drawables become mDrawableSize squares, and
     * the top one is defineWrapWidth wide and mDrawableSize tall, which is 50x50 by default.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (top != null) {
            //注意：当对图片宽度设置于图片大小不一致时，应该在这里限制宽度为图片的真实大小因为我们改变的只是RadioButton的区域
            //否则，会把图片撑大，变形。
            top.setBounds(0, 0, defineWrapWidth, mDrawableSize);
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    public void setDefineWrapWidth(int defineWrapWidth) {
        this.defineWrapWidth = defineWrapWidth;
        Drawable[] drawables = getCompoundDrawables();
        // Re-applies bounds to the current drawables, which getCompoundDrawables returns in left,
        // top, right, bottom order, so the new width takes effect at once.
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mPaint == null) {
            return;
        }

        // The number badge needs non-empty text other than "0" with dot mode off; dot mode alone
        // draws a dot, and any other state draws no badge.
        int width = getMeasuredWidth();
        //获取该view的width 画图的x坐标用在这了。
        if (!TextUtils.isEmpty(textMsg) && !TextUtils.equals("0", textMsg) && !this.isTip) {

            mPaint.setColor(tipBackground);
            //传入的背景色

            mPaint.setTextSize(tipTextSize);
            //传入的文字大小

            mPaint.getTextBounds(textMsg, 0, textMsg.length(), mRect);
            //为了测量文字的方便

            final int rectWidthMargin = dp2px(4);
            // Padding around the measured text, converted from dp: at density 2.0 this is 8 px on
            // each side and 6 px at top and bottom.
            final int rectHeightMargin = dp2px(3);

            int rectWidth = mRect.width() + rectWidthMargin * 2;
            int rectHeight = mRect.height() + rectHeightMargin * 2;

            // rectX is the pill's centre, so its left edge lands tipRediusMarginRight past the
            // horizontal middle. Example: width 200, margin 10 and 12x14 px text at density 2.0
            // give a 28x26 pill centred at (124, 23), spanning x 110 to 138.
            float rectX = width / 2f + tipRediusMarginRight + rectWidth / 2f;
            float rectY = tipRediusMarginTop + rectHeight / 2f;
            //rectX, rectY最后为矩形的中点，通过计算矩形的中点就能固定文字中心

            float outerLeft = rectX - rectWidth / 2f;
            float outerTop = rectY - rectHeight / 2f;
            float outerRight = rectX + rectWidth / 2f;
            float outerBottom = rectY + rectHeight / 2f;
            // A corner radius of half the height makes both ends fully round.
            canvas.drawRoundRect(new RectF(outerLeft, outerTop, outerRight, outerBottom), rectHeight / 2f, rectHeight / 2f, mPaint);
            //这个方法可以绘制圆角矩形，参数1.RectF就是个矩形的四个坐标，2，3是用于圆角x轴y轴方向的半径，4表示使用的画笔

            mPaint.setColor(tipTextColor);
            //传入的字体颜色

            mPaint.setTextAlign(Paint.Align.CENTER);
            //水平居中对齐

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

            // ascent is negative, so subtracting half of ascent plus descent puts the vertical
            // middle of the glyphs on rectY.
            float baseLineY = rectY - (fontMetrics.ascent + fontMetrics.descent) / 2f;

            canvas.drawText(textMsg, rectX, baseLineY, mPaint);

        } else if (this.isTip) {
            mPaint.setColor(tipBackground);
            // As with the pill, the dot's left edge sits tipRediusMarginRight past the middle, and
            // its top edge is tipRediusMarginTop below the top of the view.
            float cx = width / 2f + tipRediusMarginRight + tipRedius;
            float cy = tipRediusMarginTop + tipRedius;
            canvas.drawCircle(cx, cy, tipRedius, mPaint);
        }

    }

    public void setTipBackground(int tipBackground) {
        this.tipBackground = tipBackground;
        invalidate();
    }

    public void setTipText(String tipText) {
        // null is ignored and leaves the badge unchanged; any other text switches dot mode off.
        if (tipText != null) {
            checkText(tipText);
            this.isTip = false;
            invalidate();
        }
    }

    public void checkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Non-numeric text makes Integer.parseInt throw NumberFormatException. Values above 99
            // are shown as "99+", so "150" becomes "99+" while "42" is kept as it is.
            int num = Integer.parseInt(text);
            if (num > 99) {
                this.textMsg = "99+";
            } else {
                this.textMsg = text;
            }
        } else {
            // Empty text is stored as given, and onDraw then draws no number badge.
            this.textMsg = text;
        }
    }

    public void clearTip() {
        this.textMsg = null;
        this.isTip = false;
        invalidate();
    }

    public void setTip() {
        this.isTip = true;
        this.textMsg = null;
        invalidate();
    }

    private int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (scale * dp + 0.5f);
    }


}
