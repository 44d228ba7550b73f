/*
 * Keeps an icon ImageView and a label TextView as final fields. The shape matches
 * IconLabelBinding2, but the two classes are not assignable to each other, so one cannot stand in
 * for the other.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IconLabelSecondaryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;

    protected IconLabelSecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
