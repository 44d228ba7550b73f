/*
 * Keeps typed references to a product item's two ImageViews, two Buttons and three TextViews, all
 * handed in by the protected constructor. No binding variables are declared.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView productImage;

    /**
     * Seven positional arguments of only three types (two ImageViews, two Buttons, three
     * TextViews), so the call must follow this exact order. For example, swapping actionButton and
     * secondaryButton compiles without error.
     */
    protected ProductItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView backIcon, Button actionButton, TextView titleText,
                                  TextView subtitleText, Button secondaryButton, TextView priceText,
                                  ImageView productImage) {
        super(_bindingComponent, _root, _localFieldCount);

        this.backIcon = backIcon;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.priceText = priceText;
        this.productImage = productImage;
    }

}
