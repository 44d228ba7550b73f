/*
 * Moves a view opposite to the app bar: whenever an AppBarLayout sibling changes, the child's
 * translation is set to the negated app bar Y.
 */
package com.sytavel.obmeza.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<View> {

    public HeaderScrollingBehavior() {
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // Y is truncated to an int, so an app bar at -120.6 gives height -120 and a child
            // translation of +120. Returning true tells CoordinatorLayout that the child changed.
            int height = (int) dependency.getY();
            Log.d("BackBehavior", "height:" + height);
            child.setTranslationY(-height);
        }
        return true;
    }
}
