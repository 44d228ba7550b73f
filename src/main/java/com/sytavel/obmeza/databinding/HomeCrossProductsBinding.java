/*
 * Abstract data binding for a home-screen section holding a HomeTitleView, a plain RecyclerView
 * and a HomeCrossProductsRecycleView. A concrete subclass looks these views up and passes them in,
 * and the constructor keeps them as final fields after handing the root and local field count to
 * ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeCrossProductsBinding extends ViewDataBinding {

    @NonNull
    public final com.sytavel.obmeza.ui.home_new.widget.HomeTitleView title;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView crossProducts;
    protected HomeCrossProductsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sytavel.obmeza.ui.home_new.widget.HomeTitleView title
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView crossProducts
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.recyclerView = recyclerView;
        this.crossProducts = crossProducts;
    }

}
