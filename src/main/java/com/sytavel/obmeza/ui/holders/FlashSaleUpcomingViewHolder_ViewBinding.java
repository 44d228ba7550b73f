/*
 * Looks up the six views of the flash-sale upcoming row by id and assigns them to
 * FlashSaleUpcomingViewHolder's fields; unbind clears all six. Each lookup throws if the id is
 * missing or the view is not of the expected class, and names the field in the message.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FlashSaleUpcomingViewHolder_ViewBinding implements Unbinder {
    private FlashSaleUpcomingViewHolder target;

    @UiThread
    public FlashSaleUpcomingViewHolder_ViewBinding(FlashSaleUpcomingViewHolder target, View source) {
        this.target = target;
        target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", ImageView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_out_of_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tv_out_of_stock'", TextView.class);
        // The id limitedoffer binds to the field named limitoffer.
        target.limitoffer = Utils.findRequiredViewAsType(source, R.id.limitedoffer, "field 'limitoffer'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FlashSaleUpcomingViewHolder target = this.target;
        // target is nulled before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.riv_icon = null;
        target.tv_product_name = null;
        target.tv_msrp = null;
        target.tv_price = null;
        target.tv_out_of_stock = null;
        target.limitoffer = null;
    }
}
