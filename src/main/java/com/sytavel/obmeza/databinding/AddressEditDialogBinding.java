/*
 * Holds direct references to the views of a dialog with a title, a message, two text inputs and
 * confirm and cancel buttons, so callers reach them as fields. The constructor receives every view
 * already resolved and stores each one once in a public final field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class AddressEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PatStateButton cancelButton;

  protected AddressEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, PatStateButton confirmButton, TextView titleText,
      EditText firstEditText, EditText secondEditText, TextView messageText,
      ConstraintLayout rootLayout, PatStateButton cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.messageText = messageText;
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
  }
}
