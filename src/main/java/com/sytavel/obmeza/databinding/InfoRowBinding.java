/*
 * Holds a row's ConstraintLayout and its title, subtitle and value TextViews, set once by a
 * concrete subclass through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;

    /**
     * The three TextView parameters share a type, so their order must match the caller's or the
     * texts land in the wrong views.
     */
    protected InfoRowBinding(Object bindingDataBindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, TextView valueText) {
        super(bindingDataBindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
