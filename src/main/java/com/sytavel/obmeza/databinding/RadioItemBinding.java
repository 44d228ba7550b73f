/*
 * Abstract data-binding holder for a row with an icon, a RadioButton, name, price and
 * original-price labels, and a divider held as a plain View. Its constructor stores the six views
 * as final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final RadioButton radio;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView originalPrice;

    /**
     * It is typed only as View, so any view class in the layout can serve as the divider.
     */
    @NonNull
    public final View divider;

    protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, RadioButton radio, TextView name, TextView price, TextView originalPrice,
        View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.radio = radio;
        this.name = name;
        this.price = price;
        this.originalPrice = originalPrice;
        this.divider = divider;
    }
}
