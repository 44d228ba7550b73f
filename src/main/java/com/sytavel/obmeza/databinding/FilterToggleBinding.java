/*
 * Base for a toggle layout that holds a ConstraintLayout container, an ImageFilterView image and a
 * Bindable checked flag. Subclasses receive the views through the protected constructor and must
 * implement setChecked, which is the only setter this type declares for mChecked.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FilterToggleBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mChecked;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.constraintlayout.utils.widget.ImageFilterView image;

    protected FilterToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , androidx.constraintlayout.utils.widget.ImageFilterView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image = image;
    }
    public abstract void setChecked(@Nullable Boolean checked);

}
