/*
 * Abstract holder for an avatar layout's views. A subclass passes a root ConstraintLayout, a round
 * image, a circle avatar image and two text views, and the constructor stores each in a final
 * public field after the base ViewDataBinding setup.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

public abstract class AvatarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final PatRoundImageView roundImage;
    @NonNull
    public final PatCircleImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;

    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , PatRoundImageView roundImage
        , PatCircleImageView avatarImage
        , TextView nameText
        , TextView subtitleText
        ) {
        // The base setup must run first; after that, each field is assigned once here and cannot
        // change.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.roundImage = roundImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
