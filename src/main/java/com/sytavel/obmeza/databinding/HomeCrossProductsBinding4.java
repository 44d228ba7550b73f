/*
 * Keeps a single HomeCrossProductsRecycleView in the final field list, set once by a subclass
 * through the protected constructor. It binds no expressions of its own.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class HomeCrossProductsBinding4 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView list;

    protected HomeCrossProductsBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }
}
