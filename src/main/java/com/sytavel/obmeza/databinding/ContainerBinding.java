/*
 * Bundles a container screen's frames, its constraint layout and two nested bindings, a brand grid
 * and a shimmer placeholder. The protected constructor takes five views, forwards the shared
 * binding arguments to ViewDataBinding and then stores them, filling three more fields from the
 * same arguments.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout topFrame;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    public final BrandGridBinding containerTop;
    @NonNull
    public final AbstractShimmerPlaceholderBinding bottomPlaceholder;
    @NonNull
    public final android.widget.FrameLayout containerFrame;

    /**
     * overlay, topBar and bottomBar get no parameters of their own: the constructor points them at
     * the same objects as topFrame, containerTop and bottomPlaceholder, so either name reaches one
     * view or binding.
     */
    @NonNull
    public final android.widget.FrameLayout overlay;
    @NonNull
    public final BrandGridBinding topBar;
    @NonNull
    public final AbstractShimmerPlaceholderBinding bottomBar;

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.FrameLayout topFrame,
        androidx.constraintlayout.widget.ConstraintLayout containerLayout,
        BrandGridBinding containerTop, AbstractShimmerPlaceholderBinding bottomPlaceholder,
        android.widget.FrameLayout containerFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topFrame = topFrame;
        this.containerLayout = containerLayout;
        this.containerTop = containerTop;
        this.bottomPlaceholder = bottomPlaceholder;
        this.containerFrame = containerFrame;
        this.overlay = topFrame;
        this.topBar = containerTop;
        this.bottomBar = bottomPlaceholder;
    }
}
