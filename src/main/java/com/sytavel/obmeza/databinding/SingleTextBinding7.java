/*
 * Exposes one TextView as a public final field, stored by the constructor after ViewDataBinding
 * receives the component, root and observed-field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding7 extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected SingleTextBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
