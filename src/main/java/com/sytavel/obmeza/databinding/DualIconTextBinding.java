/*
 * Abstract data binding that holds two ImageViews and two TextViews as public final fields. The
 * subclass passes in the views it found, and this class hands the binding component, root and
 * local field count on to ViewDataBinding before storing them.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualIconTextBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView leftIcon;
    @NonNull
    public final android.widget.ImageView rightIcon;
    @NonNull
    public final android.widget.TextView topText;
    @NonNull
    public final android.widget.TextView bottomText;
    protected DualIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , android.widget.TextView topText
        , android.widget.TextView bottomText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topText = topText;
        this.bottomText = bottomText;
    }

}
