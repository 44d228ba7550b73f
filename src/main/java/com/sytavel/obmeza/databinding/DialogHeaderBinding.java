/*
 * Declares an abstract data binding type that holds twelve public final view references. A
 * concrete subclass fills them through the protected constructor, which first passes the
 * component, root and local field count on to ViewDataBinding and then stores each view.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.ui.checkout.widget.CheckoutDialogHeaderView;
import com.sytavel.obmeza.widget.EditTextWithTitle;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class DialogHeaderBinding extends ViewDataBinding {
  @NonNull
  public final PatStateButton stateButton;

  @NonNull
  public final EditTextWithTitle inputField;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final CheckoutDialogHeaderView dialogHeader;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CommonHeaderView headerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected DialogHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton stateButton, EditTextWithTitle inputField, ImageView leftIcon,
      ImageView rightIcon, LinearLayout leftContainer, LinearLayout containerLayout,
      CheckoutDialogHeaderView dialogHeader, LinearLayout bottomLayout, ImageView closeIcon,
      CommonHeaderView headerView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stateButton = stateButton;
    this.inputField = inputField;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftContainer = leftContainer;
    this.containerLayout = containerLayout;
    this.dialogHeader = dialogHeader;
    this.bottomLayout = bottomLayout;
    this.closeIcon = closeIcon;
    this.headerView = headerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
