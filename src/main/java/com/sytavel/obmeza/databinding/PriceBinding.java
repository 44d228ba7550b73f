/*
 * Abstract data-binding holder for a price row: an icon and a LinearLayout grouping an original
 * price in a PatStrikeThroughTextView, a sale price and a discount label. The constructor stores
 * the five views as final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public abstract class PriceBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final PatStrikeThroughTextView originalPrice;

    @NonNull
    public final TextView salePrice;

    @NonNull
    public final TextView discount;

    /**
     * The arguments past the first three are assigned in order, and no null check runs.
     */
    protected PriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, LinearLayout priceLayout, PatStrikeThroughTextView originalPrice,
        TextView salePrice, TextView discount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.priceLayout = priceLayout;
        this.originalPrice = originalPrice;
        this.salePrice = salePrice;
        this.discount = discount;
    }
}
