/*
 * Holds typed references to the views of a cart page layout (header, content, footer, empty and
 * loading states, checkout and voucher areas), so binding code can reach each view directly. The
 * class is abstract and its constructor is protected, so a subclass resolves every view and passes
 * it in; this class only keeps the references in final fields next to the ViewDataBinding state.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.LoadingImageView;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherCodeFloatingTips;
import com.sytavel.obmeza.widget.CheckoutGroup;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;

public abstract class CartPageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mainLayout;
    @NonNull
    public final CommonHeaderView headerView;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final DataMappingDisplayView dataDisplayView;
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final LoadingImageView loadingImage;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckoutGroup checkoutGroup;
    @NonNull
    public final VoucherCodeFloatingTips voucherTips;

    /**
     * Passes the binding component, root and local field count straight to ViewDataBinding, then
     * stores each view in the field of the same name. Assignment is purely by position, so the
     * argument order must stay in step with the field it fills.
     */
    protected CartPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout mainLayout, CommonHeaderView headerView, ConstraintLayout footerLayout, DataMappingDisplayView dataDisplayView, FrameLayout emptyContainer, FrameLayout loadingContainer, LoadingImageView loadingImage, View divider, CheckoutGroup checkoutGroup, VoucherCodeFloatingTips voucherTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainLayout = mainLayout;
        this.headerView = headerView;
        this.footerLayout = footerLayout;
        this.dataDisplayView = dataDisplayView;
        this.emptyContainer = emptyContainer;
        this.loadingContainer = loadingContainer;
        this.loadingImage = loadingImage;
        this.divider = divider;
        this.checkoutGroup = checkoutGroup;
        this.voucherTips = voucherTips;
    }

}
