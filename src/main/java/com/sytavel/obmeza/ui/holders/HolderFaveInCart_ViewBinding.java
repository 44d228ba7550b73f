/*
 * Binds the twelve views of the cart item layout to HolderFaveInCart's public fields by id, each
 * checked for presence and class, and clears all twelve in unbind. The set includes the remove
 * button, extra-off label and countdown that HolderFaveInCart hides on every bind, so the layout
 * must still contain them or binding throws.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.swipeMenuLayout.SwipeMenuLayout;

import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class HolderFaveInCart_ViewBinding implements Unbinder {
    private HolderFaveInCart target;

    @UiThread
    public HolderFaveInCart_ViewBinding(HolderFaveInCart target, View source) {
        this.target = target;
        // The id riv_icon binds to the field named riv.
        target.riv = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv'", ImageView.class);
        target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
        target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOption'", TextView.class);
        target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", StateButton.class);
        target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
        target.swipeMenuLayout = Utils.findRequiredViewAsType(source, R.id.swipemenulayout, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
        // HolderFaveInCart's constructor sets a listener on container right after its super call
        // returns, so this binding must already have run by then.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.btnRemove = Utils.findRequiredViewAsType(source, R.id.ibtn_remove, "field 'btnRemove'", ImageButton.class);
        target.tv_extra_off = Utils.findRequiredViewAsType(source, R.id.tv_extra_off, "field 'tv_extra_off'", TextView.class);
        target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HolderFaveInCart target = this.target;
        // target is nulled before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.riv = null;
        target.tv_product_name = null;
        target.tv_msrp = null;
        target.tv_price = null;
        target.tvOption = null;
        target.addToCart = null;
        target.tv_quantity = null;
        target.swipeMenuLayout = null;
        target.container = null;
        target.btnRemove = null;
        target.tv_extra_off = null;
        target.countdown = null;
    }
}
