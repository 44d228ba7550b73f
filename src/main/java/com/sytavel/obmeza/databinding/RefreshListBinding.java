/*
 * Pairs a SwipeRefreshLayout with a RecyclerView in public final fields set by the protected
 * constructor, which forwards the component, root and field count to ViewDataBinding. No binding
 * variables are declared.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView listView;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 SwipeRefreshLayout refreshLayout, RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.refreshLayout = refreshLayout;
        this.listView = listView;
    }

}
