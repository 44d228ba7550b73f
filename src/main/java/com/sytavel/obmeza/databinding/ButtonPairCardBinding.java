/*
 * Holds the views of a card layout with two state buttons, two icons, a title and a container, for
 * subclasses that locate these views and pass them to the constructor. Five more fields reuse
 * those same references under second names, so eleven fields point at six views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ButtonPairCardBinding extends ViewDataBinding {
    @NonNull
    public final PatStateButton firstButton;

    @NonNull
    public final PatStateButton secondButton;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final PatStateButton actionButton;
    @NonNull
    public final ConstraintLayout bannerLayout;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ImageView iconImage;

    /**
     * The alias fields get no arguments of their own and are filled from these six parameters
     * below.
     */
    protected ButtonPairCardBinding(Object _bindingComponent, View _root, int _localFieldCount, PatStateButton firstButton,
                                    PatStateButton secondButton, ImageView firstIcon, ConstraintLayout container,
                                    TextView titleText, ImageView secondIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstIcon = firstIcon;
        this.container = container;
        this.titleText = titleText;
        this.secondIcon = secondIcon;
        // Each alias is assigned the same object as its counterpart, so actionButton and
        // firstButton are one view; secondButton has no alias.
        this.actionButton = firstButton;
        this.bannerLayout = container;
        this.closeButton = secondIcon;
        this.contentText = titleText;
        this.iconImage = firstIcon;
    }
}
