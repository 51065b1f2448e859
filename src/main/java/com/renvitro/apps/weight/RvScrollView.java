/*
 * ScrollView that takes over a touch gesture only once it becomes a clear vertical drag, leaving
 * taps and sideways swipes to its children.
 */
package com.renvitro.apps.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 内含列表的 ScrollView：只在竖直方向滑动时拦截触摸，横向滑动交给里面的控件
 */
public class RvScrollView extends ScrollView {

    private int touchSlop;
    private float downX;
    private float downY;

    public RvScrollView(Context context) {
        this(context, null);
    }

    public RvScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RvScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Device-scaled distance in pixels the finger must travel before movement counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                // The superclass still sees the down event so it can record its own starting
                // point, but returning false keeps the gesture going to the children.
                super.onInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(e.getRawY() - downY);
                // Distances are measured from the down point in screen coordinates. Example with
                // slop 8: 20 px down and 5 px sideways lets ScrollView decide, while 5 px down and
                // 20 px sideways stays with the child.
                if (dy > touchSlop && dy > Math.abs(e.getRawX() - downX)) {
                    return super.onInterceptTouchEvent(e);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
