/*
 * Gives typed access to a single CVV input view, which a concrete subclass supplies once through
 * the constructor along with the root and binding component.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutPaymentInputCvv;

public abstract class CheckoutCvvBinding extends ViewDataBinding {
    @NonNull
    public final CheckoutPaymentInputCvv cvvInput;

    protected CheckoutCvvBinding(Object bindingDataBindingComponent, View root, int localFieldCount, CheckoutPaymentInputCvv cvvInput) {
        super(bindingDataBindingComponent, root, localFieldCount);
        this.cvvInput = cvvInput;
    }
}
