/*
 * Holds a title text view and two image views for subclasses that find them and supply them
 * through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleWithTwoImagesBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    /**
     * leftIcon and rightIcon share a type, so swapping them still compiles but stores each view
     * under the other's name.
     */
    protected TitleWithTwoImagesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
}
