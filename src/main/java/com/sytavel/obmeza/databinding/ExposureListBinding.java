/*
 * Ties together a list screen built on a SwipeRefreshLayout and a load-more recycler view, plus a
 * toolbar binding, header and footer shimmer bindings, an empty-state image and a frame container.
 * A subclass passes these views and nested bindings to the protected constructor. The constructor
 * forwards the shared binding arguments to ViewDataBinding and stores them in final fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView;

public abstract class ExposureListBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final HomeHeaderBindingBase toolbar;
    @NonNull
    public final LayoutShimmerLoadingBinding headerComponent;
    @NonNull
    public final ShimmerThumbnailsBinding footerComponent;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final ExposureLoadMoreRecycleView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * ivCart has no constructor parameter of its own: it is set to the same ImageView as
     * emptyImage, so both final fields always name one view.
     */
    @NonNull
    public final ImageView ivCart;

    protected ExposureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, FrameLayout container, HomeHeaderBindingBase toolbar,
        LayoutShimmerLoadingBinding headerComponent, ShimmerThumbnailsBinding footerComponent, ImageView emptyImage,
        ExposureLoadMoreRecycleView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.container = container;
        this.toolbar = toolbar;
        this.headerComponent = headerComponent;
        this.footerComponent = footerComponent;
        this.emptyImage = emptyImage;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.ivCart = emptyImage;
    }
}
