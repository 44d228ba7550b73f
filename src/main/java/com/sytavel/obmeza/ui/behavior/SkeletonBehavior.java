/*
 * Pins a shimmer placeholder to the bottom edge of an AppBarLayout sibling, recomputing its
 * translation each time the app bar moves or changes size.
 */
package com.sytavel.obmeza.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public class SkeletonBehavior extends CoordinatorLayout.Behavior<ShimmerFrameLayout> {

    public SkeletonBehavior() {
    }

    public SkeletonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ShimmerFrameLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ShimmerFrameLayout child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            int height = dependency.getHeight();
            float translateY = dependency.getY();
            // Adds the app bar's height to its current Y; for example, height 200 scrolled to Y
            // -80 puts the child 120 pixels down.
            child.setTranslationY(height + translateY);
        }
        return true;
    }
}
