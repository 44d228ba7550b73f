package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding with a divider, icon, title and subtitle. The fields are final and set once by the
 * subclass constructor.
 */
public abstract class IconTitleBinding2 extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    protected IconTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount, View divider, ImageView icon, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
