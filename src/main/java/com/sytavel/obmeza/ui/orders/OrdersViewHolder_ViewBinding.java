/*
 * Connects an OrdersViewHolder to its row view. The constructor looks up nine views by id, casts
 * each to the field's type and assigns it, and unbind sets all of them back to null. No click
 * listeners are set here; the holder's own constructor adds them.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CountDownTextView;

public class OrdersViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value marks the binding as already
     * released.
     */
    private OrdersViewHolder target;

    @UiThread
    public OrdersViewHolder_ViewBinding(OrdersViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a row layout missing any of these ids fails while binding,
        // with the quoted field name in the error.
        target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
        target.hrv = Utils.findRequiredViewAsType(source, R.id.hrv, "field 'hrv'", RecyclerView.class);
        target.vrv = Utils.findRequiredViewAsType(source, R.id.vrv, "field 'vrv'", RecyclerView.class);
        target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_confirm_receipt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_receipt, "field 'tv_confirm_receipt'", TextView.class);
        target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'countDownTextView'", CountDownTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersViewHolder target = this.target;
        // Unbinding twice fails instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_product = null;
        target.hrv = null;
        target.vrv = null;
        target.tv_order_number = null;
        target.tv_status = null;
        target.tv_price = null;
        target.tv_num = null;
        target.tv_confirm_receipt = null;
        target.countDownTextView = null;
    }
}
