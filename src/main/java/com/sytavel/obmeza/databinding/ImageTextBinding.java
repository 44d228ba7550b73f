/*
 * Abstract holder for five views of one layout: two ImageViews, a TextView and two plain Views,
 * kept as public final fields for subclasses that map the views and run the binding passes. The
 * constructor forwards bindingComponent, root and localFieldCount to ViewDataBinding and stores
 * each view as given, without any checks.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View spacerView;
    @NonNull
    public final ImageView badgeView;
    protected ImageTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView titleText, View dividerView, View spacerView, ImageView badgeView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
        this.badgeView = badgeView;
    }
}
