/*
 * Takes part in nested scrolls only when the horizontal axis bit is set, and then only logs the
 * target's vertical scroll offset before each pre-scroll, leaving the child where it is.
 */
package com.sytavel.obmeza.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FilterScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    public FilterScrollingBehavior() {
    }

    /**
     * This two-argument constructor lets the behavior be named in a layout attribute and created
     * by CoordinatorLayout.
     */
    public FilterScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        Log.d("abc onNestedPreScroll", "onNestedPreScroll = " + target.getScrollY());
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // This is a bit test, so a scroll that reports both axes is still accepted, while a purely
        // vertical one returns false.
        return (axes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
    }

}
