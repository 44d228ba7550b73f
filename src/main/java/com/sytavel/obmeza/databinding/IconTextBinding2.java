/*
 * Pairs an ImageView with a TextView in public final fields set by the protected constructor. No
 * binding variables are declared, so callers set content on the views themselves.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView textView;

    protected IconTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView iconView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconView = iconView;
        this.textView = textView;
    }

}
