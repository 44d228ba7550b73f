/*
 * Binds HomeLifeInnerFrg's list and empty view from an inflated layout and routes debounced
 * empty-view clicks to onEmptyViewClicked; unbind clears the fields and the listener again.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;

/**
 * {@link HomeLifeInnerFrg_ViewBinding} 实现了 {@link HomeLifeInnerFrg}内的View绑定
 *
 * @see HomeLifeInnerFrg
 */
public class HomeLifeInnerFrg_ViewBinding implements Unbinder {
    private HomeLifeInnerFrg target;

    /**
     * Kept so unbind can remove the click listener from the same view that errorView points to.
     */
    private View emptyView;

    @UiThread
    public HomeLifeInnerFrg_ViewBinding(final HomeLifeInnerFrg target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // A single lookup serves both the errorView field and the click handler, so its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.view_default_empty, "field 'errorView' and method" + " " + "'onEmptyViewClicked'");
        target.errorView = Utils.castView(view, R.id.view_default_empty, "field 'errorView'", DefaultEmptyView.class);
        emptyView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmptyViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeLifeInnerFrg target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.rvList = null;
        target.errorView = null;

        emptyView.setOnClickListener(null);
        emptyView = null;
    }
}
