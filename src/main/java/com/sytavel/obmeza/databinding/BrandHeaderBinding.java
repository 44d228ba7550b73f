/*
 * Gives a header layout's views to callers as public fields, keeping ten distinct view references
 * and exposing them again under more names. The constructor stores the ten views it receives, then
 * points seventeen more fields at those same objects, so several fields share one view: frameTwo,
 * for example, is also reachable as notificationButton, notificationIcon, notificationTarget and
 * iconExtra.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.BrandImageView;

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
   * From here on, every field is a second name for one of the ten views above, assigned in the
   * constructor. None is a separate view, so a change made through one name, such as visibility,
   * shows through every name of the same view.
   */
  @NonNull
  public final FrameLayout serviceButton;
  @NonNull
  public final FrameLayout notificationButton;
  @NonNull
  public final FrameLayout checkInButton;
  @NonNull
  public final FrameLayout cartButton;
  @NonNull
  public final FrameLayout serviceIcon;
  @NonNull
  public final FrameLayout notificationIcon;
  @NonNull
  public final FrameLayout checkInView;
  @NonNull
  public final FrameLayout cartTarget;
  @NonNull
  public final FrameLayout notificationTarget;
  @NonNull
  public final ImageView checkInIcon;
  @NonNull
  public final ImageView cartIcon;
  @NonNull
  public final ImageView ivLogo;
  @NonNull
  public final BrandImageView logoView;
  @NonNull
  public final ConstraintLayout homeTitleBar;
  @NonNull
  public final ImageView iconSearch;
  @NonNull
  public final FrameLayout iconExtra;
  @NonNull
  public final FrameLayout iconMore;

  /**
   * Takes only ten views; the remaining fields cannot be passed in separately and are filled from
   * these arguments.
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
    // Alias block: frameOne through frameFour each get several names, while badgeImage,
    // arrowImage, logoImage, brandImage, rootLayout and closeImage get one more each; for example,
    // cartButton and cartTarget both equal frameFour.
    this.serviceButton = frameOne;
    this.notificationButton = frameTwo;
    this.checkInButton = frameThree;
    this.cartButton = frameFour;
    this.serviceIcon = frameOne;
    this.notificationIcon = frameTwo;
    this.checkInView = frameThree;
    this.cartTarget = frameFour;
    this.notificationTarget = frameTwo;
    this.checkInIcon = badgeImage;
    this.cartIcon = arrowImage;
    this.ivLogo = logoImage;
    this.logoView = brandImage;
    this.homeTitleBar = rootLayout;
    this.iconSearch = closeImage;
    // iconExtra and iconMore reuse frameTwo and frameThree, which already back the notification
    // and check-in names.
    this.iconExtra = frameTwo;
    this.iconMore = frameThree;
  }
}
