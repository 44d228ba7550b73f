/*
 * Abstract binding that holds one TextView, messageText. A subclass supplies it through the
 * protected constructor, which stores it after ViewDataBinding is set up.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  protected MessageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }
}
