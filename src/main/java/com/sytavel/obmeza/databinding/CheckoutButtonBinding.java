/*
 * Holds typed references to a checkout button layout's submit button, black state button, icon and
 * container. A subclass assigns them once through the protected constructor, and they are exposed
 * as final public fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.checkout.widget.CheckoutBlackStateButton;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class CheckoutButtonBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton submitButton;

  @NonNull
  public final CheckoutBlackStateButton blackButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout buttonContainer;

  protected CheckoutButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton submitButton, CheckoutBlackStateButton blackButton, ImageView iconView,
      LinearLayout buttonContainer) {
    // The base binding is set up with the component, root and local field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.blackButton = blackButton;
    this.iconView = iconView;
    this.buttonContainer = buttonContainer;
  }
}
