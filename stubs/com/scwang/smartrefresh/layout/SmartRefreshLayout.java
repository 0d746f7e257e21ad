// Working replacement for SmartRefreshLayout 1.x: only the members this project calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling down while the content is at its top drags it down (refresh
 * or over-scroll drag enabled); letting go past the header height, with refresh enabled, calls
 * the OnRefreshListener and keeps the header shown until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final int triggerHeight;
    private boolean enableRefresh = true;
    private boolean enableOverScrollDrag = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;
    private ClassicsHeader header;
    private OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        // This layout has no load-more footer, so there is nothing to switch on.
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            if (header != null) {
                header.onFinish();
            }
            moveTo(0);
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildAt(getChildCount() - 1);
                if (!dragging && !refreshing && dy > touchSlop && (enableRefresh || enableOverScrollDrag)
                        && content != null && content != header && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                if (dragging) {
                    // The pull is a flat half of the travel past the slop: a 100 px drag with an 8
                    // px slop moves 46 px. The library instead damps the pull nonlinearly.
                    moveTo(Math.max(0, dy - touchSlop) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && enableRefresh && offset >= trigger()) {
                        refreshing = true;
                        moveTo(trigger());
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        moveTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private float trigger() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : triggerHeight;
    }

    /**
     * Offsets jump at once here, whereas SmartRefreshLayout animates the header open and closed.
     */
    private void moveTo(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == header ? offset - header.getHeight() : offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            if (refreshing) {
                header.onRefreshing();
            } else {
                header.onPull(enableRefresh && offset >= trigger());
            }
        }
    }
}
