/*
 * Abstract data binding whose only view reference is the FrameLayout container. The constructor
 * stores it after ViewDataBinding has been set up with the root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding3 extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout container;
    protected FrameContainerBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
