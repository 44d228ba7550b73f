/*
 * Holds typed references to three views of a checkout dialog: a FrameLayout container, a
 * CheckoutDialogHeaderView header and a LinearLayout content area. Callers reach these views as
 * fields instead of looking them up, and a subclass supplies them through the protected
 * constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;

public abstract class CheckoutDialogBinding4 extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final CheckoutDialogHeaderView header;
    @NonNull
    public final LinearLayout content;

    protected CheckoutDialogBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , CheckoutDialogHeaderView header
        , LinearLayout content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.header = header;
        this.content = content;
    }

}
