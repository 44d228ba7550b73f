/*
 * Abstract base for a review item binding. It keeps the reviewer name, rating bar, review text and
 * container views, plus two bindable fields whose setters are left to subclasses.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.ProductDetailResponse;

public abstract class ProductReviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView reviewerName;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewContent;

  @Bindable
  protected Boolean showRating;

  @Bindable
  protected ProductDetailResponse.Review_info reviewInfo;
  /**
   * Not a separate view: the constructor assigns it the same containerLayout object, so both
   * fields refer to one layout.
   */
  @NonNull
  public final ConstraintLayout summaryLayout;


  /**
   * Views arrive already found by a subclass; the base constructor only stores them and passes the
   * root and local field count upward.
   */
  protected ProductReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reviewerName, ConstraintLayout containerLayout, RatingBar ratingBar,
      TextView reviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewerName = reviewerName;
    this.containerLayout = containerLayout;
    this.ratingBar = ratingBar;
    this.reviewContent = reviewContent;
    this.summaryLayout = containerLayout;
  }

  public abstract void setShowRating(@Nullable Boolean showRating);

  public abstract void setReviewInfo(@Nullable ProductDetailResponse.Review_info reviewInfo);
}
