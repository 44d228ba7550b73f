/*
 * Shows or hides a floating action button based on vertical nested scroll amounts. It reacts only
 * to scrolls whose axes value is exactly vertical.
 */
package com.sytavel.obmeza.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScaleUpShowBehavior extends FloatingActionButton.Behavior {

    public ScaleUpShowBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Acts only when one of dyConsumed and dyUnconsumed is zero: 10/0 or 0/10 shows a button
        // that is not visible, -10/0 or 0/-10 hides one that is not GONE, and mixed values such as
        // 5/3 do nothing.
        if (((dyConsumed > 0 && dyUnconsumed == 0) || (dyConsumed == 0 && dyUnconsumed > 0))
                && child.getVisibility() != View.VISIBLE) {//show
            child.show();
        } else if (((dyConsumed < 0 && dyUnconsumed == 0) || (dyConsumed == 0 && dyUnconsumed < 0))
                && child.getVisibility() != View.GONE) //hide
            child.hide();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // This uses equality, not a bit test, so a scroll with both axes set is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
