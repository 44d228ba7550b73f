/*
 * Keeps public references to an input row's two ImageViews, EditText and Button. Each view is
 * passed to the protected constructor, which forwards the component, root and field count to
 * ViewDataBinding. No variables are bound.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditInputBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView closeIcon;

    /**
     * iconView and closeIcon are both ImageViews, so passing them in swapped order compiles but
     * attaches each field to the other view.
     */
    protected EditInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView iconView, EditText inputField, Button actionButton, ImageView closeIcon) {
        super(_bindingComponent, _root, _localFieldCount);

        this.iconView = iconView;
        this.inputField = inputField;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
    }

}
