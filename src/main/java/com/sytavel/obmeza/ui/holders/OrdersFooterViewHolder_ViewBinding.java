/*
 * Binds the two text views of OrdersFooterViewHolder from the inflated footer, and unbind clears
 * them once.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class OrdersFooterViewHolder_ViewBinding implements Unbinder {
    private OrdersFooterViewHolder target;

    @UiThread
    public OrdersFooterViewHolder_ViewBinding(OrdersFooterViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here rather than later at bind time.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrdersFooterViewHolder t = this.target;
        // target is null after the first unbind, so a second call throws instead of nulling the
        // fields again.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.tv_price = null;
        t.tv_num = null;
    }
}
