/*
 * Holds direct references to the five views of a dialog layout: an icon, a state button, a title,
 * a close icon and a description. A subclass constructor sets each of them once.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatStateButton button;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView closeIcon;
    @NonNull
    public final android.widget.TextView description;


    /**
     * Subclasses must pass the views in this parameter order. The fourth and fifth arguments,
     * named imageView and textView here, become closeIcon and description.
     */
    protected ActionDialogBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView icon, com.obmeza.lib_patui.widget.button.PatStateButton button, android.widget.TextView title, android.widget.ImageView imageView, android.widget.TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.button = button;
        this.title = title;
        this.closeIcon = imageView;
        this.description = textView;
    }
}
