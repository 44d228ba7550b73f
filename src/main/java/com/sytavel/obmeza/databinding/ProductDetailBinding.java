/*
 * Holds twelve views of a product detail layout for subclasses that locate them and pass them to
 * the constructor: one ImageView, three ImageFilterViews and eight text views. It stores
 * references only and binds no data.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageFilterView badgeImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageFilterView thumbImage;

    @NonNull
    public final TextView oldPriceText;

    @NonNull
    public final ImageFilterView tagImage;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView stockText;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters match field order; because eight of them share the TextView type, a caller that
     * swaps two text arguments still compiles but stores those views under the wrong names.
     */
    protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView,
                                   TextView titleText, TextView subtitleText, TextView priceText, ImageFilterView badgeImage,
                                   TextView labelText, ImageFilterView thumbImage,
                                   TextView oldPriceText, ImageFilterView tagImage,
                                   TextView discountText, TextView stockText, TextView footerText) {
        // Only the root and the local field count go to ViewDataBinding; every child view is kept
        // in this class.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.badgeImage = badgeImage;
        this.labelText = labelText;
        this.thumbImage = thumbImage;
        this.oldPriceText = oldPriceText;
        this.tagImage = tagImage;
        this.discountText = discountText;
        this.stockText = stockText;
        this.footerText = footerText;
    }
}
