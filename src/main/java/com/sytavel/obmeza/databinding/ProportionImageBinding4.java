/*
 * Abstract data binding holding a ProportionImageView image and an ImageView badge. The subclass
 * hands both in, and they are stored after ViewDataBinding has been set up with the root and local
 * field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProportionImageBinding4 extends ViewDataBinding {

    @NonNull
    public final com.selvenor.imageHelp.customImageViews.ProportionImageView image;
    @NonNull
    public final android.widget.ImageView badge;
    protected ProportionImageBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , com.selvenor.imageHelp.customImageViews.ProportionImageView image
        , android.widget.ImageView badge
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.badge = badge;
    }

}
