/*
 * Declares an abstract data binding type with ten public final view references: three
 * ConstraintLayouts, two LinearLayouts, two ImageViews, two TextViews and a plain View. A subclass
 * supplies them all through the protected constructor, which sets up ViewDataBinding first.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SellerCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView subtitleText;

  protected SellerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout firstLayout, ConstraintLayout secondLayout, ImageView firstImage,
      LinearLayout firstContainer, View divider, ImageView secondImage,
      ConstraintLayout thirdLayout, TextView titleText, LinearLayout secondContainer,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstImage = firstImage;
    this.firstContainer = firstContainer;
    this.divider = divider;
    this.secondImage = secondImage;
    this.thirdLayout = thirdLayout;
    this.titleText = titleText;
    this.secondContainer = secondContainer;
    this.subtitleText = subtitleText;
  }
}
