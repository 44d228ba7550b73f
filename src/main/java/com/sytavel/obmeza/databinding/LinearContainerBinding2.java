/*
 * Abstract data-binding holder exposing a single LinearLayout, named container, that a subclass
 * passes in after the usual three ViewDataBinding arguments.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected LinearContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
