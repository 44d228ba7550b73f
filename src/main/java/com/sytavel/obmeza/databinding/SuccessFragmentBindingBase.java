package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.selvenor.imageHelp.customImageViews.LoadingImageView;

public abstract class SuccessFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final PatStateButton tvContinue;

  @NonNull
  public final PatStateButton tvAction;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final LinearLayout lnGiftContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LoadingImageView loadingImageView;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  protected SuccessFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , PatStateButton tvContinue
      , PatStateButton tvAction
      , ImageView ivSuccess
      , LinearLayout lnGiftContainer
      , FrameLayout loadingLayout
      , LoadingImageView loadingImageView
      , TextView tvGift
      , TextView tvPoints
      , TextView tvSubtitle
      , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContinue = tvContinue;
    this.tvAction = tvAction;
    this.ivSuccess = ivSuccess;
    this.lnGiftContainer = lnGiftContainer;
    this.loadingLayout = loadingLayout;
    this.loadingImageView = loadingImageView;
    this.tvGift = tvGift;
    this.tvPoints = tvPoints;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }
}
