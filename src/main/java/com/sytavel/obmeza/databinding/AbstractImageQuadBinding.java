/*
 * Base binding that exposes four image views and a bindable label string. Subclasses supply the
 * views, and the label is held here for them to set and bind.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageQuadBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;

    /**
     * Marked bindable so a subclass can notify observers when it changes; until one sets it, it is
     * null.
     */
    @Bindable
    protected String label;

    protected AbstractImageQuadBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour) {
        super(bindingComponent, root, localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
    }

}
