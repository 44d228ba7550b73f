package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class DialogMbwayPhoneBinding extends ViewDataBinding {
  @NonNull
  public final View phoneContainer;

  @NonNull
  public final Barrier buttonTopBarrier;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dialCodeView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final TextView title;

  protected DialogMbwayPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
      , View phoneContainer
      , Barrier buttonTopBarrier
      , ImageView closeView
      , TextView content
      , TextView dialCodeView
      , TextView errorView
      , EditText phoneInput
      , PatStateButton confirmButton
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneContainer = phoneContainer;
    this.buttonTopBarrier = buttonTopBarrier;
    this.closeView = closeView;
    this.content = content;
    this.dialCodeView = dialCodeView;
    this.errorView = errorView;
    this.phoneInput = phoneInput;
    this.confirmButton = confirmButton;
    this.title = title;
  }
}
