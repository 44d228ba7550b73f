/*
 * Base binding that gives subclasses and callers direct fields for one ImageView and two
 * TextViews.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTwoTextBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * The ViewDataBinding part is set up first. The views are then stored once, as final fields,
     * in the order the subclass supplies them.
     */
    protected ImageTwoTextBinding2(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
