/*
 * Abstract data-binding holder for a FrameLayout container with content and header
 * ConstraintLayouts, a ViewFlipper with a dots LinearLayout, and a background image. Two of its
 * eight fields are child bindings rather than views, so callers reach the views of those nested
 * layouts through them.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FlipperLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final BrandHeaderBinding bottomBar;

    @NonNull
    public final ShimmerLoadingBinding3 emptyState;

    @NonNull
    public final LinearLayout dotsLayout;

    @NonNull
    public final ViewFlipper viewFlipper;

    @NonNull
    public final ImageView backgroundImage;

    protected FlipperLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
        BrandHeaderBinding bottomBar, ShimmerLoadingBinding3 emptyState, LinearLayout dotsLayout, ViewFlipper viewFlipper,
        ImageView backgroundImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.bottomBar = bottomBar;
        this.emptyState = emptyState;
        this.dotsLayout = dotsLayout;
        this.viewFlipper = viewFlipper;
        this.backgroundImage = backgroundImage;
    }
}
