/*
 * Keeps an icon ImageView and title and subtitle TextViews as final fields. The protected
 * constructor receives them from a subclass and forwards the binding component, root and local
 * field count to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    protected TitleIconBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        , TextView subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

}
