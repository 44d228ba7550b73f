package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class BenefitsDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final PatStateButton btnOk;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView tvBenefits;

  @NonNull
  public final TextView tvFirstValue;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvSecondValue;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTitle;

  protected BenefitsDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton btnOk
      , LinearLayout llFirst
      , LinearLayout layoutSecond
      , TextView tvBenefits
      , TextView tvFirstValue
      , TextView tvFirstTitle
      , TextView tvSecondValue
      , TextView tvSecondTitle
      , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.llFirst = llFirst;
    this.layoutSecond = layoutSecond;
    this.tvBenefits = tvBenefits;
    this.tvFirstValue = tvFirstValue;
    this.tvFirstTitle = tvFirstTitle;
    this.tvSecondValue = tvSecondValue;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTitle = tvTitle;
  }
}
