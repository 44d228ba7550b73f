/*
 * Holds six views of a profile header layout as final fields: a background View, an icon, a
 * RoundImageView avatar, and three TextViews for name, level and info. There is no binding logic
 * here. A subclass passes the views to the protected constructor, which forwards the other
 * arguments to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.RoundImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final View background;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RoundImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView levelText;
    @NonNull
    public final TextView infoText;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background
        , ImageView icon
        , RoundImageView avatar
        , TextView nameText
        , TextView levelText
        , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.icon = icon;
        this.avatar = avatar;
        this.nameText = nameText;
        this.levelText = levelText;
        this.infoText = infoText;
    }

}
