/*
 * Binds each view field of FavesViewHolder to its view by id in the inflated row, and clears those
 * fields again on unbind. It keeps the target between the two calls so that a second unbind can be
 * detected.
 */
package com.sytavel.obmeza.ui.fave;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FavesViewHolder_ViewBinding implements Unbinder {
    private FavesViewHolder target;

    @UiThread
    public FavesViewHolder_ViewBinding(FavesViewHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so
        // the layout must contain all seven views.
        target.riv = Utils.findRequiredViewAsType(view, R.id.riv_icon, "field 'riv'", ImageView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_msrp = Utils.findRequiredViewAsType(view, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(view, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvOption = Utils.findRequiredViewAsType(view, R.id.tv_options, "field 'tvOption'", TextView.class);
        target.addToCart = Utils.findRequiredViewAsType(view, R.id.add_to_cart, "field 'addToCart'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavesViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared, which marks this binding as used
        // up.
        this.target = null;

        target.riv = null;
        target.tv_product_name = null;
        target.tv_msrp = null;
        target.tv_price = null;
        target.tvState = null;
        target.tvOption = null;
        target.addToCart = null;

    }
}
