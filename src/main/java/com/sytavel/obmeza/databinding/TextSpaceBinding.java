/*
 * Holds hint, subtitle and action TextViews, two plain Views and a Space, all passed once by a
 * concrete subclass through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextSpaceBinding extends ViewDataBinding {

    @NonNull
    public final TextView hintText;
    @NonNull
    public final View divider;
    @NonNull
    public final View spacer;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final Space gap;
    @NonNull
    public final TextView actionText;

    /**
     * hintText, subtitleText and actionText share a type, as do divider and spacer, so swapped
     * arguments compile but bind the wrong views.
     */
    protected TextSpaceBinding(Object bindingDataBindingComponent, View root, int localFieldCount, TextView hintText, View divider, View spacer, TextView subtitleText, Space gap, TextView actionText) {
        super(bindingDataBindingComponent, root, localFieldCount);
        this.hintText = hintText;
        this.divider = divider;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.gap = gap;
        this.actionText = actionText;
    }
}
