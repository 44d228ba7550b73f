/*
 * Holds one ExposureRecycleView in the final field list. A subclass passes it once through the
 * protected constructor and declares any bindings itself.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ExposureRecycleBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.sytavel.obmeza.widget.track.ExposureRecycleView list;

    protected ExposureRecycleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sytavel.obmeza.widget.track.ExposureRecycleView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }
}
