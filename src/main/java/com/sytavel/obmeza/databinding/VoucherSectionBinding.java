/*
 * Abstract data binding holding an ImageView icon, a LinearLayout container, a NestedScrollView
 * and a VoucherLayout from the shopping cart widgets. The subclass passes them in, and the
 * constructor stores each in its final field after ViewDataBinding gets the root and local field
 * count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VoucherSectionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout voucherLayout;
    protected VoucherSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.LinearLayout container
        , androidx.core.widget.NestedScrollView scrollView
        , com.sytavel.obmeza.ui.shoppingcart.widget.VoucherLayout voucherLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.scrollView = scrollView;
        this.voucherLayout = voucherLayout;
    }

}
