/*
 * Base binding exposing an icon, a title and two text fields, all built from three views that a
 * subclass passes in.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTwoTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView content;


    protected AbstractImageTwoTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        // content gets the same view as subtitle, so both fields point at one TextView and a
        // change through either shows in the other.
        this.content = subtitle;
    }
}
