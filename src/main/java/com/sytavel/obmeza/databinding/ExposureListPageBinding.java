/*
 * Holds four views of a list page for subclasses that locate them and hand them to the
 * constructor: a constraint-layout root, an icon, a title and an ExposureRecycleView.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public abstract class ExposureListPageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ExposureRecycleView exposureList;

    @NonNull
    public final TextView titleText;

    /**
     * rootLayout is a separate parameter from _root, so callers may pass the same view to both or
     * different ones.
     */
    protected ExposureListPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView iconView, ExposureRecycleView exposureList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.exposureList = exposureList;
        this.titleText = titleText;
    }
}
