package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class RoundCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final PatStateButton actionButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PatRoundConstraintLayout rect;

  @NonNull
  public final TextView titleText;

  protected RoundCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconImage
      , PatStateButton actionButton
      , ImageView badgeImage
      , TextView subtitleText
      , PatRoundConstraintLayout rect
      , TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.rect = rect;
    this.titleText = titleText;
  }
}
