/*
 * Base binding for a layout holding an image, a linear container with a title and a subtitle, and
 * two guidelines at the start and end. The protected constructor takes the resolved views from a
 * subclass and keeps them in final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGuidelineLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Guideline endGuideline;

    /**
     * Views are assigned by position, so a subclass must pass them in this order; two same-typed
     * views, such as the guidelines or the texts, would otherwise be swapped without any error.
     */
    protected AbstractGuidelineLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView image, Guideline startGuideline, LinearLayout container, TextView titleView, TextView subtitleView, Guideline endGuideline) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.startGuideline = startGuideline;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.endGuideline = endGuideline;
    }
}
