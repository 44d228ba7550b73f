/*
 * Gives typed access to a HomeTitleView and an ExposureRecycleView, both supplied to the protected
 * constructor and stored in public final fields. There are no binding variables.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public abstract class HomeTitleBinding extends ViewDataBinding {

    @NonNull
    public final HomeTitleView titleView;

    @NonNull
    public final ExposureRecycleView exposureList;

    protected HomeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               HomeTitleView titleView, ExposureRecycleView exposureList) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleView = titleView;
        this.exposureList = exposureList;
    }

}
