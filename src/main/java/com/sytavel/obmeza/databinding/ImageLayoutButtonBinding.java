/*
 * Base binding with final references to an ImageView, a RelativeLayout holder and a
 * PatStateButton, for subclasses that locate these views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ImageLayoutButtonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final PatStateButton button;

    /**
     * Forwards the component, the root and the local field count to ViewDataBinding, then stores
     * the three views as passed.
     */
    protected ImageLayoutButtonBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RelativeLayout container, PatStateButton button) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.button = button;
    }

}
