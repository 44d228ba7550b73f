/*
 * Abstract data-binding base for a layout with no named child views; it only forwards the root and
 * field count to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyContentBinding extends ViewDataBinding {
    protected EmptyContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
