/*
 * Holds a title text view and an icon image view for subclasses that locate them and pass them in,
 * alongside the root kept by ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.icon = icon;
    }
}
