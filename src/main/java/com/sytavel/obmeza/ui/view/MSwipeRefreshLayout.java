/*
 * Pull-to-refresh layout that leaves a touch stream to its content when a child SvVpPrt reports
 * inner scrolling, or when a move is more horizontal than vertical. Otherwise it defers to
 * SwipeRefreshLayout.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MSwipeRefreshLayout extends SwipeRefreshLayout {
    private Point lastTouchPoint = new Point();

    public MSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 解决当此控件里包裹了 SvVp 时的滑动冲突
        if (getChildCount() > 0 && getChildAt(0) instanceof SvVpPrt) {
            SvVpPrt svVpPrt = ((SvVpPrt) getChildAt(0));
            if (svVpPrt.isInnerScrolling()) {
                return false;
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the cast rounds a non-negative coordinate to the nearest
                // pixel, for example 10.6 to 11.
                lastTouchPoint.x = (int) (ev.getX() + .5f);
                lastTouchPoint.y = (int) (ev.getY() + .5f);
                break;

            case MotionEvent.ACTION_MOVE:

                // A move of 30 px sideways and 10 px down returns false here, so horizontal swipes
                // reach the child.
                if (Math.abs(ev.getX() - lastTouchPoint.x) > Math.abs(ev.getY() - lastTouchPoint.y)) {
                    return false;
                }
                // The point is stored only after a vertical-leaning move, so the next comparison
                // measures from there.
                lastTouchPoint.x = (int) (ev.getX() + .5f);
                lastTouchPoint.y = (int) (ev.getY() + .5f);
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
