/*
 * SwipeRefreshLayout that stops intercepting a gesture once the finger has moved sideways by more
 * than the system touch slop, so horizontally scrolling children keep the gesture. Any exception
 * from the parent's interception is treated as not intercepting.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipRefresLayout  extends SwipeRefreshLayout {
    public MySwipRefresLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySwipRefresLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float lastTouchX;
    private int touchSlop;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so secondary-pointer events match no case here and go
        // straight to the parent's logic.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN records x, so the sideways distance is measured from where the
                // gesture began, not from the last move.
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal drags beyond the touch slop are left to the children
                if (Math.abs(ev.getX() - lastTouchX) > touchSlop) {
                    return false;
                }
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
