/*
 * Holds a LoadMoreRecyclerView and a SwipeRefreshLayout, supplied once by a concrete subclass
 * through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;

public abstract class RefreshListBinding2 extends ViewDataBinding {

    @NonNull
    public final LoadMoreRecyclerView loadMoreList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * No refresh or load-more callbacks are set here, so callers attach them through these two
     * fields.
     */
    protected RefreshListBinding2(Object bindingDataBindingComponent, View root, int localFieldCount, LoadMoreRecyclerView loadMoreList, SwipeRefreshLayout refreshLayout) {
        super(bindingDataBindingComponent, root, localFieldCount);
        this.loadMoreList = loadMoreList;
        this.refreshLayout = refreshLayout;
    }
}
