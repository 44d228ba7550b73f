/*
 * Abstract holder for a cart voucher layout. A subclass passes an icon, a LinearLayout container,
 * a NestedScrollView and a VoucherLayout, and the constructor stores each in a final public field
 * after the base ViewDataBinding setup.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShoppingCartVoucherBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout voucherLayout;

    protected ShoppingCartVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.LinearLayout container
        , androidx.core.widget.NestedScrollView scrollView
        , com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout voucherLayout
        ) {
        // The fields are assigned without any check, so a subclass must pass the right view to
        // each parameter in this order.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.scrollView = scrollView;
        this.voucherLayout = voucherLayout;
    }
}
