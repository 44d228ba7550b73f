package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LayoutShimmerLoadingBinding footerPanel;

  @NonNull
  public final FlipperImageBinding headerPanel;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected FrameContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView badgeImage
      , LayoutShimmerLoadingBinding footerPanel
      , FlipperImageBinding headerPanel
      , FrameLayout leftFrame
      , ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.footerPanel = footerPanel;
    this.headerPanel = headerPanel;
    this.leftFrame = leftFrame;
    this.rootLayout = rootLayout;
  }
}
