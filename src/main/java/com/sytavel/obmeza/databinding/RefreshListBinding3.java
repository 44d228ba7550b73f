/*
 * Holds a pull-to-refresh list screen: a root layout, a SwipeRefreshLayout around an
 * ExposureLoadMoreRecycleView, and a top button. It also holds four included bindings for the
 * empty, error, loading and shimmer states. The constructor takes eight views but fills thirteen
 * final fields, because five fields are extra names for objects already stored.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RefreshListBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.sytavel.obmeza.widget.pagecontainer.TopActionButton topButton;
    @NonNull
    public final com.sytavel.obmeza.databinding.ButtonPairCardBinding emptyState;
    @NonNull
    public final com.sytavel.obmeza.databinding.FlipperImageBinding errorState;
    @NonNull
    public final com.sytavel.obmeza.databinding.BrandHeaderBinding loadingState;
    @NonNull
    public final com.sytavel.obmeza.databinding.ShimmerLoadingBinding3 shimmer;
    @NonNull
    public final com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView recycler;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * contentRoot, container, refreshLayout, toolbar and btnScrollTop are not separate views. They
     * hold the same references as root, root, swipeRefresh, shimmer and topButton, so a change
     * made through one name shows through the other.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentRoot;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final com.sytavel.obmeza.databinding.ShimmerLoadingBinding3 toolbar;
    @NonNull
    public final com.sytavel.obmeza.widget.pagecontainer.TopActionButton btnScrollTop;

    /**
     * Only eight views come in. topButton goes first and root second, ahead of the four included
     * bindings, and each view is stored under both of its names below.
     */
    protected RefreshListBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , com.sytavel.obmeza.widget.pagecontainer.TopActionButton topButton
        , androidx.constraintlayout.widget.ConstraintLayout root
        , com.sytavel.obmeza.databinding.ButtonPairCardBinding emptyState
        , com.sytavel.obmeza.databinding.FlipperImageBinding errorState
        , com.sytavel.obmeza.databinding.BrandHeaderBinding loadingState
        , com.sytavel.obmeza.databinding.ShimmerLoadingBinding3 shimmer
        , com.sytavel.obmeza.widget.track.ExposureLoadMoreRecycleView recycler
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topButton = topButton;
        this.emptyState = emptyState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.shimmer = shimmer;
        this.recycler = recycler;
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        // contentRoot and container both point at the one root ConstraintLayout.
        this.contentRoot = root;
        this.container = root;
        this.refreshLayout = swipeRefresh;
        this.toolbar = shimmer;
        this.btnScrollTop = topButton;
    }
}
