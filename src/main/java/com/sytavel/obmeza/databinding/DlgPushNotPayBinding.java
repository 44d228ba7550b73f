package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.widget.MyCountDownView;

public abstract class DlgPushNotPayBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton btnOk;

  @NonNull
  public final MyCountDownView countdownView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final TextView tvTitle;

  protected DlgPushNotPayBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton btnOk
      , MyCountDownView countdownView
      , TextView tvCode
      , TextView tvDiscount
      , TextView tvLimit
      , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.countdownView = countdownView;
    this.tvCode = tvCode;
    this.tvDiscount = tvDiscount;
    this.tvLimit = tvLimit;
    this.tvTitle = tvTitle;
  }
}
