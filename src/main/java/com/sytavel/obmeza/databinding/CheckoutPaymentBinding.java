package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.widget.SelectAndShowItem;

/**
 * Binds checkout_widget_payment, the older checkout's payment section (ui/checkout/widget/CheckoutPayment).
 */
public abstract class CheckoutPaymentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout paymentTypeContainer;

  @NonNull
  public final View greyView;

  @NonNull
  public final SelectAndShowItem wallet;

  protected CheckoutPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout paymentLayout
      , LinearLayout paymentTypeContainer
      , View greyView
      , SelectAndShowItem wallet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentLayout = paymentLayout;
    this.paymentTypeContainer = paymentTypeContainer;
    this.greyView = greyView;
    this.wallet = wallet;
  }
}
