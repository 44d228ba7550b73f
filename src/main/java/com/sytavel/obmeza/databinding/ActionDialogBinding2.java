/*
 * Holds the four views of a dialog layout (an icon, a message, and confirm and cancel buttons) for
 * a data-binding subclass to supply, and declares no variables or binding steps of its own.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionDialogBinding2 extends ViewDataBinding {

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  /**
   * The parameters run icon, message, confirm, cancel, which is not the order the fields are
   * declared in.
   */
  protected ActionDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView iconView, TextView messageText,
                                 Button confirmButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }
}
