/*
 * Holds a password row's EditText and two ImageViews in public final fields set by the protected
 * constructor. There are no binding variables; callers work with the views directly.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PasswordInputBinding extends ViewDataBinding {

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView eyeIcon;

    /**
     * clearIcon and eyeIcon are both ImageViews, so their argument order alone decides which field
     * gets which view.
     */
    protected PasswordInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   EditText inputField, ImageView clearIcon, ImageView eyeIcon) {
        super(_bindingComponent, _root, _localFieldCount);

        this.inputField = inputField;
        this.clearIcon = clearIcon;
        this.eyeIcon = eyeIcon;
    }

}
