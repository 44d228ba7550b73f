package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductReviewBaseBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout diffLayout;

  @NonNull
  public final ConstraintLayout ratingInfoLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ProgressBar progressThird;

  @NonNull
  public final ProgressBar progressFirst;

  @NonNull
  public final ProgressBar progressSecond;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView reviewImages;

  @NonNull
  public final TextView reviewImagesNum;

  @NonNull
  public final RecyclerView sizeRecycler;

  @NonNull
  public final TextView sizeRecyclerTitle;

  @NonNull
  public final Group ss;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RatingBar totalRating;

  @NonNull
  public final TextView txtSizeThird;

  @NonNull
  public final TextView txtValueThird;

  @NonNull
  public final TextView txtValue;

  @NonNull
  public final TextView txtSizeFirst;

  @NonNull
  public final TextView txtValueFirst;

  @NonNull
  public final TextView txtSizeSecond;

  @NonNull
  public final TextView txtValueSecond;

  @Bindable
  protected com.sytavel.obmeza.bean.ProductDetailResponse.Review_info reviewInfo;

  protected ProductReviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , View divider
      , ConstraintLayout diffLayout
      , ConstraintLayout ratingInfoLayout
      , ImageView icon
      , ImageView icon2
      , ProgressBar progressThird
      , ProgressBar progressFirst
      , ProgressBar progressSecond
      , RatingBar ratingBar
      , RecyclerView reviewImages
      , TextView reviewImagesNum
      , RecyclerView sizeRecycler
      , TextView sizeRecyclerTitle
      , Group ss
      , ConstraintLayout rootLayout
      , TextView title
      , RatingBar totalRating
      , TextView txtSizeThird
      , TextView txtValueThird
      , TextView txtValue
      , TextView txtSizeFirst
      , TextView txtValueFirst
      , TextView txtSizeSecond
      , TextView txtValueSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.diffLayout = diffLayout;
    this.ratingInfoLayout = ratingInfoLayout;
    this.icon = icon;
    this.icon2 = icon2;
    this.progressThird = progressThird;
    this.progressFirst = progressFirst;
    this.progressSecond = progressSecond;
    this.ratingBar = ratingBar;
    this.reviewImages = reviewImages;
    this.reviewImagesNum = reviewImagesNum;
    this.sizeRecycler = sizeRecycler;
    this.sizeRecyclerTitle = sizeRecyclerTitle;
    this.ss = ss;
    this.rootLayout = rootLayout;
    this.title = title;
    this.totalRating = totalRating;
    this.txtSizeThird = txtSizeThird;
    this.txtValueThird = txtValueThird;
    this.txtValue = txtValue;
    this.txtSizeFirst = txtSizeFirst;
    this.txtValueFirst = txtValueFirst;
    this.txtSizeSecond = txtSizeSecond;
    this.txtValueSecond = txtValueSecond;
  }
}
