package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.BrandImageView;

/**
 * Base binding for the brand header. All ten view fields are final and set only by the
 * constructor.
 */
public abstract class BrandHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final BrandImageView brandImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * Four FrameLayouts and the ImageViews share types, so a subclass that passes them out of order
   * still compiles but wires the wrong views.
   */
  protected BrandHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree,
      FrameLayout frameFour, ConstraintLayout rootLayout, ImageView badgeImage,
      BrandImageView brandImage, ImageView arrowImage, ImageView closeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.frameFour = frameFour;
    this.rootLayout = rootLayout;
    this.badgeImage = badgeImage;
    this.brandImage = brandImage;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
  }
}
