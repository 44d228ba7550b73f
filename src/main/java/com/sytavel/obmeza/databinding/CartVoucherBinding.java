/*
 * Holds typed references to the views of a cart voucher layout, so binding code can reach each one
 * directly. The class is abstract and its constructor is protected: a subclass resolves the views
 * and passes them in, and this class only keeps them in final fields alongside the ViewDataBinding
 * state.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherCodeLayout;
import com.sytavel.obmeza.widget.ArrowExpand;
import com.sytavel.obmeza.widget.ExpandTextView;

public abstract class CartVoucherBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final ArrowExpand ivArrow;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final ExpandTextView tvRgName;
    @NonNull
    public final ConstraintLayout clVoucherInfo;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final ImageView ivLabelIcon;
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final VoucherCodeLayout codeVoucherView;
    @NonNull
    public final LinearLayout voucherBg;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final ExpandTextView tvHint;
    @NonNull
    public final TextView tvVoucherTitle;
    @NonNull
    public final TextView tvValidity;
    @NonNull
    public final LinearLayout variantLayout;
    @NonNull
    public final LinearLayout llVariants;

    /**
     * Assignment is by position, not by name, and several parameter names differ from the field
     * they fill: arrowIcon goes to ivSelect, infoIcon to ivLabelIcon, detailsContainer to
     * voucherBg, amountText to tvVoucherTitle and statusText to tvValidity. When adding or
     * reordering views, keep the argument order matched to the assignments below. Read the field
     * name, not the parameter name, to know which view a caller receives.
     */
    protected CartVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, ArrowExpand arrowExpand, LinearLayout couponContainer, ExpandTextView couponDescription, ConstraintLayout couponLayout, ImageView arrowIcon, ImageView infoIcon, LinearLayout promoContainer, LinearLayout voucherContainer, VoucherCodeLayout voucherCodeLayout, LinearLayout detailsContainer, TextView titleText, TextView subtitleText, ExpandTextView termsText, TextView amountText, TextView statusText, LinearLayout footerContainer, LinearLayout bottomContainer) {
        // Hands the binding component, root and local field count to ViewDataBinding before any
        // field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.ivArrow = arrowExpand;
        this.contentContainer = couponContainer;
        this.tvRgName = couponDescription;
        this.clVoucherInfo = couponLayout;
        this.ivSelect = arrowIcon;
        this.ivLabelIcon = infoIcon;
        this.labelLayout = promoContainer;
        this.infoLayout = voucherContainer;
        this.codeVoucherView = voucherCodeLayout;
        this.voucherBg = detailsContainer;
        this.tvLabel = titleText;
        this.tvContent = subtitleText;
        this.tvHint = termsText;
        this.tvVoucherTitle = amountText;
        this.tvValidity = statusText;
        this.variantLayout = footerContainer;
        this.llVariants = bottomContainer;
    }

}
