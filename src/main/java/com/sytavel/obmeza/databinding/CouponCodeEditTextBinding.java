package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CouponCodeEditTextBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final View splitLine;

  protected CouponCodeEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button applyButton
      , ImageView clearButton
      , TextView errorText
      , EditText codeInput
      , LinearLayout loadingView
      , View splitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.clearButton = clearButton;
    this.errorText = errorText;
    this.codeInput = codeInput;
    this.loadingView = loadingView;
    this.splitLine = splitLine;
  }
}
