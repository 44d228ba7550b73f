/*
 * Exposes five views of a coupon-style row as final fields: two ImageViews, a PatStateButton, a
 * ConstraintLayout and a TextView. A concrete subclass locates the views and passes them up, and
 * callers then read them directly instead of searching the view tree.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class CouponItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final PatStateButton actionButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Forwards the first three arguments to ViewDataBinding and stores the five views in the order
   * given, so a subclass must pass them in this parameter order.
   */
  protected CouponItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, PatStateButton actionButton, ImageView rightIcon,
      ConstraintLayout rootLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.actionButton = actionButton;
    this.rightIcon = rightIcon;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }
}
