package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatSwitch;

public abstract class SwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PatSwitch switchToggle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView arrowIcon
      , TextView captionText
      , TextView footerText
      , ImageView leftIcon
      , ImageView rightIcon
      , TextView subtitleText
      , PatSwitch switchToggle
      , TextView titleText
      , TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.captionText = captionText;
    this.footerText = footerText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.switchToggle = switchToggle;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
