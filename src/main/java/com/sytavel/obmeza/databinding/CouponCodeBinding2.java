/*
 * Keeps one typed reference, the CouponCodeEditText input, on top of the ViewDataBinding base. A
 * subclass passes the view to the protected constructor, which hands the other arguments on to the
 * base class.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CouponCodeEditText;

public abstract class CouponCodeBinding2 extends ViewDataBinding {

    @NonNull
    public final CouponCodeEditText couponInput;

    protected CouponCodeBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CouponCodeEditText couponInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponInput = couponInput;
    }

}
