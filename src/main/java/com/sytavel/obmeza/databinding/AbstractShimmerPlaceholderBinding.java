/*
 * Base binding for a shimmer placeholder layout, with one ShimmerFrameLayout exposed under two
 * names.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class AbstractShimmerPlaceholderBinding extends ViewDataBinding {

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ShimmerFrameLayout shimmer;


    protected AbstractShimmerPlaceholderBinding(Object bindingComponent, View root, int localFieldCount, ShimmerFrameLayout shimmerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.shimmerLayout = shimmerLayout;
        // shimmer and shimmerLayout hold the same view, so any call through either acts on the one
        // layout.
        this.shimmer = shimmerLayout;
    }
}
