/*
 * Holds typed references to the six views of a button layout: a PatStateButton, two ImageViews, a
 * FrameLayout and two TextViews. Subclasses and callers reach these views as fields instead of
 * looking them up by id.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ButtonImageBinding extends ViewDataBinding {

    @NonNull
    public final PatStateButton button;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleText;

    /**
     * A subclass finds the views and passes them in. Each one is stored as given, and because the
     * fields are final they stay fixed for the life of the binding.
     */
    protected ButtonImageBinding(Object bindingComponent, View root, int localFieldCount, PatStateButton button, ImageView imageView, FrameLayout frame, TextView titleText, ImageView iconView, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.frame = frame;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

}
