/*
 * Abstract data-binding holder for a row with an icon, an avatar, and title and subtitle labels.
 * Its constructor stores them as final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFilterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    /**
     * This is an ImageFilterView from ConstraintLayout's utils, not a plain ImageView.
     */
    @NonNull
    public final ImageFilterView avatar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    protected ImageFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, ImageFilterView avatar, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.avatar = avatar;
        this.title = title;
        this.subtitle = subtitle;
    }
}
