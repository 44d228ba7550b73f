package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public abstract class ProductDetailNavigationBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final View detailsIndicator;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final View recommendIndicator;

  @NonNull
  public final LinearLayout reviewsContainer;

  @NonNull
  public final View reviewsIndicator;

  @NonNull
  public final ConstraintLayout tabsRoot;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvReviews;

  protected ProductDetailNavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout detailsContainer
      , View detailsIndicator
      , LinearLayout recommendContainer
      , View recommendIndicator
      , LinearLayout reviewsContainer
      , View reviewsIndicator
      , ConstraintLayout tabsRoot
      , TextView tvDetails
      , TextView tvRecommend
      , TextView tvReviews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsContainer = detailsContainer;
    this.detailsIndicator = detailsIndicator;
    this.recommendContainer = recommendContainer;
    this.recommendIndicator = recommendIndicator;
    this.reviewsContainer = reviewsContainer;
    this.reviewsIndicator = reviewsIndicator;
    this.tabsRoot = tabsRoot;
    this.tvDetails = tvDetails;
    this.tvRecommend = tvRecommend;
    this.tvReviews = tvReviews;
  }

  @NonNull
  public static ProductDetailNavigationBarBinding bind(@NonNull View view) {
    return (ProductDetailNavigationBarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.product_detail_navigation_bar);
  }
}
