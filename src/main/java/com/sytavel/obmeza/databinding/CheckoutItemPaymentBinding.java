package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutPaymentInputCvv;
import com.sytavel.obmeza.widget.SelectAndShowItem;

/**
 * Binds checkout_item_payment, one payment method row of the older checkout's payment section.
 */
public abstract class CheckoutItemPaymentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout methodContainer;

  @NonNull
  public final View methodLine;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView explainView;

  @NonNull
  public final ImageView explainLogo;

  @NonNull
  public final SelectAndShowItem selectBank;

  @NonNull
  public final SelectAndShowItem installmentPlan;

  @NonNull
  public final CheckoutPaymentInputCvv lnInputCvv;

  @NonNull
  public final LinearLayout additionalInputContainer;

  @NonNull
  public final LinearLayout addCardContainer;

  @NonNull
  public final View addCardLine;

  @NonNull
  public final LinearLayout noticeContainer;

  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected Boolean mAvailable;

  protected CheckoutItemPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout methodContainer
      , View methodLine
      , ImageView checkbox
      , ImageView icon
      , TextView tvName
      , TextView tvTip
      , TextView tvDiscount
      , TextView explainView
      , ImageView explainLogo
      , SelectAndShowItem selectBank
      , SelectAndShowItem installmentPlan
      , CheckoutPaymentInputCvv lnInputCvv
      , LinearLayout additionalInputContainer
      , LinearLayout addCardContainer
      , View addCardLine
      , LinearLayout noticeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.methodContainer = methodContainer;
    this.methodLine = methodLine;
    this.checkbox = checkbox;
    this.icon = icon;
    this.tvName = tvName;
    this.tvTip = tvTip;
    this.tvDiscount = tvDiscount;
    this.explainView = explainView;
    this.explainLogo = explainLogo;
    this.selectBank = selectBank;
    this.installmentPlan = installmentPlan;
    this.lnInputCvv = lnInputCvv;
    this.additionalInputContainer = additionalInputContainer;
    this.addCardContainer = addCardContainer;
    this.addCardLine = addCardLine;
    this.noticeContainer = noticeContainer;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  public abstract void setAvailable(@Nullable Boolean available);

  @Nullable
  public Boolean getAvailable() {
    return mAvailable;
  }
}
