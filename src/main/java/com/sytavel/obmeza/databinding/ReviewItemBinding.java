/*
 * Exposes the eleven views of a review item as final fields: TextViews for title, price and count,
 * plain View lines, an ImageFilterView cover, a PatStateButton, a RecyclerView of reviews, a
 * RatingBar and a plain Button. A subclass locates the views and passes them to the constructor in
 * one call.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final PatStateButton buyButton;

  @NonNull
  public final RecyclerView reviewList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button actionButton;

  /**
   * Forwards the first three arguments to ViewDataBinding, then assigns the eleven views in
   * parameter order. divider, bottomLine and topLine all share the View type, and so do titleText,
   * priceText and countText within TextView, so their order matters even though the compiler
   * cannot check it.
   */
  protected ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View divider, ImageFilterView coverImage, TextView priceText,
      View bottomLine, View topLine, PatStateButton buyButton, RecyclerView reviewList,
      TextView countText, RatingBar ratingBar, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.coverImage = coverImage;
    this.priceText = priceText;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
    this.buyButton = buyButton;
    this.reviewList = reviewList;
    this.countText = countText;
    this.ratingBar = ratingBar;
    this.actionButton = actionButton;
  }
}
