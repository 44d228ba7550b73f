package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;

/**
 * Binding for product_detail_review: one featured review with its reviewer, ratings, images and
 * like button.
 */
public abstract class ProductDetailReviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RatingBar commentRating;

  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final PraiseTextView likeView;

  @NonNull
  public final RatingBar overallRating;

  @Bindable
  protected ProductDetailResponse.Review_info mReviewInfo;

  @Bindable
  protected String mReviewerName;

  protected ProductDetailReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RatingBar commentRating, LinearLayout imageContainer, PraiseTextView likeView,
      RatingBar overallRating) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.commentRating = commentRating;
    this.imageContainer = imageContainer;
    this.likeView = likeView;
    this.overallRating = overallRating;
  }

  public abstract void setReviewInfo(@Nullable ProductDetailResponse.Review_info reviewInfo);

  @Nullable
  public ProductDetailResponse.Review_info getReviewInfo() {
    return mReviewInfo;
  }

  public abstract void setReviewerName(@Nullable String reviewerName);

  @Nullable
  public String getReviewerName() {
    return mReviewerName;
  }
}
