/*
 * Holds five views of a list layout for subclasses that find these views and pass them in: a
 * spacer, a divider, an icon, a title and an ExposureRecycleView.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public abstract class ExposureListBinding2 extends ViewDataBinding {
    @NonNull
    public final Space spacer;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ExposureRecycleView exposureList;

    @NonNull
    public final TextView titleText;

    /**
     * Stores each view as given, while the base ViewDataBinding receives the root and the count of
     * observed local fields.
     */
    protected ExposureListBinding2(Object _bindingComponent, View _root, int _localFieldCount, Space spacer, View divider, ImageView icon, ExposureRecycleView exposureList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacer = spacer;
        this.divider = divider;
        this.icon = icon;
        this.exposureList = exposureList;
        this.titleText = titleText;
    }
}
