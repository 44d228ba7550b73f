/*
 * Base binding for a dialog layout with three views: an outer frame, a checkout header view and a
 * linear content area. A subclass resolves these views and passes them in through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;

public abstract class AbstractCheckoutDialogBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final CheckoutDialogHeaderView headerView;
    @NonNull
    public final LinearLayout contentContainer;

    /**
     * The first three arguments go straight to ViewDataBinding, and the views are stored unchanged
     * in final fields.
     */
    protected AbstractCheckoutDialogBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout container, CheckoutDialogHeaderView headerView, LinearLayout contentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.headerView = headerView;
        this.contentContainer = contentContainer;
    }
}
