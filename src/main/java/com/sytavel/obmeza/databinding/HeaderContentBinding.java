/*
 * Holds a FrameLayout container, a ConstraintLayout and two nested bindings for included layouts,
 * so callers reach the inner views through headerBinding and footerBinding. All four are supplied
 * to the protected constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderContentBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A whole binding rather than a view, so the included layout's own views are reached through
     * its fields.
     */
    @NonNull
    public final BrandGridBinding headerBinding;

    @NonNull
    public final ShimmerLoadingBinding3 footerBinding;

    protected HeaderContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout container, ConstraintLayout contentLayout, BrandGridBinding headerBinding, ShimmerLoadingBinding3 footerBinding) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

}
