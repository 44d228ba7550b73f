/*
 * Holds one image view and two text views, primary and secondary, as final fields. A subclass
 * supplies them through the protected constructor after ViewDataBinding receives the component,
 * root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTwoTextBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    protected ImageTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
