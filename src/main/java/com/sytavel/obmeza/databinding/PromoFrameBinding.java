/*
 * Holds one ConstraintLayout and one FrameLayout in public final fields set by the protected
 * constructor. There are no binding variables.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PromoFrameBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout frameLayout;

    protected PromoFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);

        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
    }

}
