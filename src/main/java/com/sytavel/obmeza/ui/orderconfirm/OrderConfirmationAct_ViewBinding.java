/*
 * Binder for OrderConfirmationAct: the constructor finds the recycler view and default empty view
 * in source (the window's decor view by default) and assigns them to the activity's fields,
 * failing if either id is missing or has the wrong type. unbind nulls those fields and works once;
 * a second call throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.refreshlayout.EmptyRecyclerView;

import pullrefresh.lizhiyun.com.baselibrary.base.DefaultEmptyView;

public class OrderConfirmationAct_ViewBinding implements Unbinder {
    private OrderConfirmationAct target;

    @UiThread
    public OrderConfirmationAct_ViewBinding(OrderConfirmationAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmationAct_ViewBinding(OrderConfirmationAct target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", EmptyRecyclerView.class);
        target.mViewDefaultEmpty = Utils.findRequiredViewAsType(source, R.id.view_default_empty, "field 'mViewDefaultEmpty'", DefaultEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmationAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind hits the check above.
        this.target = null;

        target.mRecycleView = null;
        target.mViewDefaultEmpty = null;
    }
}
