/*
 * Holds seven views of an order card layout for subclasses that find these views and pass them in:
 * an image, a constraint-layout root, an options container, an action button and the name, price
 * and count text views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OrderCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView countText;

    /**
     * Parameters follow field order, and each view is stored once with no aliasing; rootLayout is
     * separate from _root, which is the view given to ViewDataBinding.
     */
    protected OrderCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ConstraintLayout rootLayout, LinearLayout optionsLayout, Button actionButton, TextView nameText, TextView priceText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.optionsLayout = optionsLayout;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.priceText = priceText;
        this.countText = countText;
    }
}
