/*
 * Abstract data binding holding an ImageView icon and an ImageButton closeButton. Subclasses
 * supply both views, and the constructor stores them after ViewDataBinding has been given the
 * root.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconButtonBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.ImageButton closeButton;
    protected IconButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.ImageButton closeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.closeButton = closeButton;
    }

}
