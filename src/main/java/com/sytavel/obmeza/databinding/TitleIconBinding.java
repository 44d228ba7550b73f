package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    /**
     * Abstract holder for a title and an icon. Both references are final and non-null.
     */
    protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
    }
}
