/*
 * Abstract binding that holds one CheckoutPaymentInputCvv view; subclasses pass that view, along
 * with the binding component, root and local field count, up to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutPaymentInputCvv;

public abstract class CheckoutPaymentCvvBinding extends ViewDataBinding {
  @NonNull
  public final CheckoutPaymentInputCvv cvvInput;

  protected CheckoutPaymentCvvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckoutPaymentInputCvv cvvInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvvInput = cvvInput;
  }
}
