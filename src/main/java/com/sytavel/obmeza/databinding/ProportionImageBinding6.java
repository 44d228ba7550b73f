/*
 * Wraps a single PatProportionImageView as the public image field. Subclasses hand the view to the
 * protected constructor, which forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProportionImageBinding6 extends ViewDataBinding {

    @NonNull
    public final PatProportionImageView image;

    protected ProportionImageBinding6(Object _bindingComponent, View _root, int _localFieldCount
        , PatProportionImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
