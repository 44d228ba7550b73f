/*
 * Finds the payment logo image in the row view and stores it in the holder's field, then clears
 * that field when unbound.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PaymentLogoHolder_ViewBinding implements Unbinder {
  private PaymentLogoHolder target;

  @UiThread
  public PaymentLogoHolder_ViewBinding(PaymentLogoHolder target, View source) {
    this.target = target;

    // Throws if payment_logo is missing or is not an ImageView.
    target.paymentLogo = Utils.findRequiredViewAsType(source, R.id.payment_logo, "field 'paymentLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentLogoHolder target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentLogo = null;
  }
}
