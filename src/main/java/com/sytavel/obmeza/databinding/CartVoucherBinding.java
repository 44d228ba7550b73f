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

/**
 * Holds the cart voucher section's view references: coupon, promo and voucher containers plus the
 * title, subtitle, terms, amount and status texts. Every field is final and marked non-null.
 */
public abstract class CartVoucherBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final ArrowExpand arrowExpand;
    @NonNull
    public final LinearLayout couponContainer;
    @NonNull
    public final ExpandTextView couponDescription;
    @NonNull
    public final ConstraintLayout couponLayout;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final LinearLayout promoContainer;
    @NonNull
    public final LinearLayout voucherContainer;
    @NonNull
    public final VoucherCodeLayout voucherCodeLayout;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ExpandTextView termsText;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Each view argument is stored once, in the order given, in the field of the same name.
     * _localFieldCount is passed to ViewDataBinding as the number of observable fields a subclass
     * tracks.
     */
    protected CartVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, ArrowExpand arrowExpand, LinearLayout couponContainer, ExpandTextView couponDescription, ConstraintLayout couponLayout, ImageView arrowIcon, ImageView infoIcon, LinearLayout promoContainer, LinearLayout voucherContainer, VoucherCodeLayout voucherCodeLayout, LinearLayout detailsContainer, TextView titleText, TextView subtitleText, ExpandTextView termsText, TextView amountText, TextView statusText, LinearLayout footerContainer, LinearLayout bottomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.arrowExpand = arrowExpand;
        this.couponContainer = couponContainer;
        this.couponDescription = couponDescription;
        this.couponLayout = couponLayout;
        this.arrowIcon = arrowIcon;
        this.infoIcon = infoIcon;
        this.promoContainer = promoContainer;
        this.voucherContainer = voucherContainer;
        this.voucherCodeLayout = voucherCodeLayout;
        this.detailsContainer = detailsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.termsText = termsText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.footerContainer = footerContainer;
        this.bottomContainer = bottomContainer;
    }

}
