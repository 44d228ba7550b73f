/*
 * Exposes an ImageFilterView icon with a title and a subtitle TextView. A subclass constructor
 * passes the three views in that order, and they are stored in final fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBinding2 extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.utils.widget.ImageFilterView icon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;


    protected ImageTitleBinding2(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.utils.widget.ImageFilterView icon, android.widget.TextView title, android.widget.TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
