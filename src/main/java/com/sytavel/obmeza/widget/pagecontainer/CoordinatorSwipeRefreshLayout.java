/*
 * A SwipeRefreshLayout that allows pull-to-refresh only while the AppBarLayout in its
 * CoordinatorLayout child is fully expanded, and that lets go of drags that are more horizontal
 * than vertical. onFinishInflate adds an offset listener. The listener records the bar offset and
 * re-checks the enabled state unless a refresh is running. setRefreshing(false) re-checks it once
 * a refresh ends. onInterceptTouchEvent picks a direction once per gesture and keeps it in
 * isIntercept until the gesture ends.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class CoordinatorSwipeRefreshLayout extends SwipeRefreshLayout {
    private int mDownX, mDownY;
    private int mLastMotionY;
    /**
     * Latest AppBarLayout offset, which is 0 when the bar is fully expanded and negative as it
     * collapses.
     */
    private int mVerticalOffset = 0;
    private int isIntercept = 0;//-1: no, 0: undecided, 1: yes
    private final int TOUCH_SLOP;

    /**
     * Callers skip this while refreshing, and setRefreshing(false) calls it so that the state held
     * back during the refresh is applied.
     */
    private void onSwipeRefreshFinish() {
        boolean enabled = isEnabled();
        boolean isWantEnable = mVerticalOffset >= 0;
        if (enabled != isWantEnable) setEnabled(isWantEnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Only the first CoordinatorLayout child and its first AppBarLayout are used, because
            // both loops break after a match.
            if (v instanceof CoordinatorLayout) {
                CoordinatorLayout cl = (CoordinatorLayout) v;
                for (int j = 0, len = cl.getChildCount(); j < len; j++) {
                    View vv = cl.getChildAt(j);
                    if (vv instanceof AppBarLayout) {
                        AppBarLayout al = (AppBarLayout) vv;
                        al.addOnOffsetChangedListener((abl, vo) -> {
                            mVerticalOffset = vo;
                            if (!isRefreshing()) onSwipeRefreshFinish();
                        });
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = mLastMotionY = (int) ev.getY();
                isIntercept = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has a verdict, every later move reuses it.
                if (isIntercept == 1) return super.onInterceptTouchEvent(ev);
                else if (isIntercept == -1) return false;

                int y = (int) ev.getY();
                int x = (int) ev.getX();
                int yDiff = Math.abs(y - mDownY);
                int xDiff = Math.abs(x - mDownX);

                // Both axes must pass the slop before a decision is made. With a slop of 8, a move
                // of dx=20, dy=5 stays undecided, and a tie such as dx=dy=20 counts as horizontal.
                if (yDiff > TOUCH_SLOP && xDiff > TOUCH_SLOP) {
                    if (yDiff > xDiff) {
                        isIntercept = 1;
                        return super.onInterceptTouchEvent(ev);
                    } else {
                        isIntercept = -1;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isIntercept = 0;
                break;
        }

        if (isIntercept == 1) return super.onInterceptTouchEvent(ev);
        if (isIntercept == -1) return false;

        // Undecided events, such as down, up and small moves, still go through
        // SwipeRefreshLayout's own handling.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) onSwipeRefreshFinish();
    }

    public CoordinatorSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public CoordinatorSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The touch slop is scaled for screen density and is fixed for the view's lifetime.
        TOUCH_SLOP = configuration.getScaledTouchSlop();
    }
}
