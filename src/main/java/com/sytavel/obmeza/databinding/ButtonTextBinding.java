package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ButtonTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView codeIcon;

  @NonNull
  public final ImageView arrowEnd;

  @NonNull
  public final TextView codeTipsContent;

  @NonNull
  public final PatStateButton tvApplyTips;

  @NonNull
  public final TextView tvCodeApplied;

  protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView codeIcon
      , ImageView arrowEnd
      , TextView codeTipsContent
      , PatStateButton tvApplyTips
      , TextView tvCodeApplied) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeIcon = codeIcon;
    this.arrowEnd = arrowEnd;
    this.codeTipsContent = codeTipsContent;
    this.tvApplyTips = tvApplyTips;
    this.tvCodeApplied = tvCodeApplied;
  }
}
