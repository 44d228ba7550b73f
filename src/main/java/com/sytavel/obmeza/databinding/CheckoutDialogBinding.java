/*
 * Abstract holder for a checkout dialog layout. The constructor takes a frame container, a
 * CheckoutDialogHeaderView and a content LinearLayout, and keeps each in a final public field for
 * callers to fill or configure.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;

public abstract class CheckoutDialogBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final CheckoutDialogHeaderView headerView;
    @NonNull
    public final LinearLayout contentLayout;

    protected CheckoutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer
        , CheckoutDialogHeaderView headerView
        , LinearLayout contentLayout
        ) {
        // Arguments follow the parameter order: frame, then header, then content.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.headerView = headerView;
        this.contentLayout = contentLayout;
    }
}
