/*
 * Holds the views of a refreshable list screen: a SwipeRefreshLayout around a RecyclerView, a
 * ConstraintLayout and two TextViews. All of them reach the protected constructor already resolved
 * and are stored in public final fields. No binding variables exist.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListRefreshBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView footerText;

    /**
     * emptyText is the first parameter and footerText the last; both are TextViews, so a swapped
     * call compiles and silently exchanges the two fields.
     */
    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView emptyText, ConstraintLayout contentLayout, RecyclerView listView,
                                 SwipeRefreshLayout refreshLayout, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.emptyText = emptyText;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.footerText = footerText;
    }

}
