package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditAddressBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView editAddress;

  @NonNull
  public final View editAddressDivider;

  protected EditAddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , TextView cancel
      , TextView contactUs
      , TextView editAddress
      , View editAddressDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.contactUs = contactUs;
    this.editAddress = editAddress;
    this.editAddressDivider = editAddressDivider;
  }
}
