package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ScrollDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final PatStateButton primaryButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PatStateButton secondaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PatStateButton tertiaryButton;

  @NonNull
  public final TextView titleText;

  protected ScrollDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout bottomContainer
      , LinearLayout infoContainer
      , ImageView leftIcon
      , ImageView loadingImageView
      , PatStateButton primaryButton
      , ImageView rightIcon
      , NestedScrollView scrollView
      , PatStateButton secondaryButton
      , TextView subtitleText
      , PatStateButton tertiaryButton
      , TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.infoContainer = infoContainer;
    this.leftIcon = leftIcon;
    this.loadingImageView = loadingImageView;
    this.primaryButton = primaryButton;
    this.rightIcon = rightIcon;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.subtitleText = subtitleText;
    this.tertiaryButton = tertiaryButton;
    this.titleText = titleText;
  }
}
