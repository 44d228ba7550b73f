package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.selvenor.imageHelp.customImageViews.LoadingImageView;

public abstract class ActivityNewComerFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView completeButton;

  @NonNull
  public final PatStateButton confirmButton;

  @NonNull
  public final PatStateButton skipButton;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LoadingImageView loadingImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvTitleSub;

  protected ActivityNewComerFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView backButton
      , ImageView completeButton
      , PatStateButton confirmButton
      , PatStateButton skipButton
      , FrameLayout loadingLayout
      , LoadingImageView loadingImageView
      , RecyclerView recyclerView
      , TextView tvPageNum
      , TextView titleTextView
      , TextView tvTitleSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.completeButton = completeButton;
    this.confirmButton = confirmButton;
    this.skipButton = skipButton;
    this.loadingLayout = loadingLayout;
    this.loadingImageView = loadingImageView;
    this.recyclerView = recyclerView;
    this.tvPageNum = tvPageNum;
    this.titleTextView = titleTextView;
    this.tvTitleSub = tvTitleSub;
  }
}
