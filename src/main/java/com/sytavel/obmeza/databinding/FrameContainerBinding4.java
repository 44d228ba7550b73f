/*
 * Abstract binding that keeps one FrameLayout, rootFrame, passed by a subclass after the base
 * ViewDataBinding setup; callers add children or query the container through that field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding4 extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootFrame;

    protected FrameContainerBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout rootFrame
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
    }
}
