/*
 * Abstract data binding that keeps a single LinearLayout as its public container field. The
 * constructor sets it after ViewDataBinding receives the root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    protected LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
