/*
 * Declares an abstract data binding type that holds ten public final view references, among them
 * two container widgets, a progress bar and an input field. A subclass supplies every view through
 * the protected constructor, after the base ViewDataBinding has been set up with the component,
 * root and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.shoppingcart.widget.voucher.PromoCodeContainer;
import com.sytavel.obmeza.ui.shoppingcart.widget.voucher.VoucherContainer;
import com.sytavel.obmeza.widget.EditTextWithTitle;

public abstract class ExpressCouponBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithTitle codeInput;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PromoCodeContainer promoCodeContainer;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final VoucherContainer voucherContainer;

  @NonNull
  public final TextView messageText;

  protected ExpressCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithTitle codeInput, LinearLayout topLayout, LinearLayout bottomLayout,
      ProgressBar progressBar, PromoCodeContainer promoCodeContainer,
      RelativeLayout loadingLayout, TextView applyButton, TextView cancelButton,
      VoucherContainer voucherContainer, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.promoCodeContainer = promoCodeContainer;
    this.loadingLayout = loadingLayout;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.voucherContainer = voucherContainer;
    this.messageText = messageText;
  }
}
