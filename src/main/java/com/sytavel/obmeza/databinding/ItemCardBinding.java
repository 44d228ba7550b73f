/*
 * Abstract holder for a card item. It stores five views and points four more names at the same
 * objects: ivArrow is firstImage, ivVoucher is secondImage, lnVoucherHolder is contentLayout and
 * tvVoucherInfo is subtitleText.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView secondImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    public final android.widget.ImageView ivVoucher;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lnVoucherHolder;
    @NonNull
    public final android.widget.TextView tvVoucherInfo;


    /**
     * Three ImageView parameters and two TextView parameters share types, so a subclass must keep
     * this order or the aliases below will point at the wrong views.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        // These are the same objects, so a change made through ivArrow also shows on firstImage.
        // titleText has no alias, so setting text on tvVoucherInfo changes subtitleText, not
        // titleText.
        this.ivArrow = firstImage;
        this.ivVoucher = secondImage;
        this.lnVoucherHolder = contentLayout;
        this.tvVoucherInfo = subtitleText;
    }
}
