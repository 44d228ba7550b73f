/*
 * Exposes a layout's FrameLayout container and its LoadingImageView as final fields. A subclass
 * supplies both views to the protected constructor, which forwards the binding component, root and
 * local field count to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.LoadingImageView;

public abstract class LoadingFrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LoadingImageView loadingImage;

    protected LoadingFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , LoadingImageView loadingImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingImage = loadingImage;
    }

}
