/*
 * Holds typed references to a search bar's action button, leading and trailing icons, title text
 * and input field. A subclass sets them once through the protected constructor, and they are
 * exposed as final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton actionButton;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final EditText inputField;

  /**
   * The two ImageView parameters come leadingIcon first, then trailingIcon, and are stored in the
   * order given.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton actionButton, ImageView leadingIcon, TextView titleText,
      ImageView trailingIcon, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.trailingIcon = trailingIcon;
    this.inputField = inputField;
  }
}
