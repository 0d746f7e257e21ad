package com.branolio.jiuguan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * List row that slides left to reveal its delete button. Its only child is a horizontal row:
 * the content first (made screen wide by the adapter), the delete button after it. On release
 * the row snaps open when slid past half the button's width, else it snaps shut.
 */
public class LeftSlideView extends HorizontalScrollView {

    private IonSlidingButtonListener listener;

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Reported on down and on every move, before the scroll itself is handled.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && listener != null) {
            listener.onDownOrMove(this);
        }
        // super runs first, so getScrollX includes the last move. The snap below replaces any
        // fling super started.
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int menuWidth = getMenuWidth();
            // Example: with a 160 px button, a release at 80 px or more opens to 160 and a release
            // at 79 closes. A width of 0 (not yet laid out) always closes. onMenuIsOpen fires only
            // on opening.
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                if (listener != null) {
                    listener.onMenuIsOpen(this);
                }
            } else {
                smoothScrollTo(0, 0);
            }
        }
        return handled;
    }

    private int getMenuWidth() {
        // Requires exactly one child ViewGroup whose last child is the button.
        ViewGroup row = (ViewGroup) getChildAt(0);
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView leftSlideView);
    }
}
