package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductDetailResponse;

public abstract class ProductDetailBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNewTitle;

  @NonNull
  public final ConstraintLayout sizeLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final ProgressBar progressTwo;

  @NonNull
  public final ProgressBar progressThree;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProductReviewBinding reviewSummary;

  @NonNull
  public final View reviewImagesMore;

  @NonNull
  public final RecyclerView reviewImagesList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView reviewsList;

  @NonNull
  public final View reviewEntry;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Group reviewImagesGroup;

  @NonNull
  public final TextView thirdSizeText;

  @NonNull
  public final TextView thirdPercentText;

  @NonNull
  public final TextView starLevelText;

  @NonNull
  public final TextView firstSizeText;

  @NonNull
  public final TextView firstPercentText;

  @NonNull
  public final TextView secondSizeText;

  @NonNull
  public final TextView secondPercentText;

  @Bindable
  protected Boolean lunaStyle;

  @Bindable
  protected ProductDetailResponse.Review_info reviewInfo;

  protected ProductDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout clNewTitle
      , ConstraintLayout sizeLayout
      , ImageView arrowIcon
      , ProgressBar progressOne
      , ProgressBar progressTwo
      , ProgressBar progressThree
      , RatingBar ratingBar
      , ProductReviewBinding reviewSummary
      , View reviewImagesMore
      , RecyclerView reviewImagesList
      , TextView headerText
      , RecyclerView reviewsList
      , View reviewEntry
      , TextView captionText
      , Group reviewImagesGroup
      , TextView thirdSizeText
      , TextView thirdPercentText
      , TextView starLevelText
      , TextView firstSizeText
      , TextView firstPercentText
      , TextView secondSizeText
      , TextView secondPercentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNewTitle = clNewTitle;
    this.sizeLayout = sizeLayout;
    this.arrowIcon = arrowIcon;
    this.progressOne = progressOne;
    this.progressTwo = progressTwo;
    this.progressThree = progressThree;
    this.ratingBar = ratingBar;
    this.reviewSummary = reviewSummary;
    this.reviewImagesMore = reviewImagesMore;
    this.reviewImagesList = reviewImagesList;
    this.headerText = headerText;
    this.reviewsList = reviewsList;
    this.reviewEntry = reviewEntry;
    this.captionText = captionText;
    this.reviewImagesGroup = reviewImagesGroup;
    this.thirdSizeText = thirdSizeText;
    this.thirdPercentText = thirdPercentText;
    this.starLevelText = starLevelText;
    this.firstSizeText = firstSizeText;
    this.firstPercentText = firstPercentText;
    this.secondSizeText = secondSizeText;
    this.secondPercentText = secondPercentText;
  }

  public abstract void setLunaStyle(@Nullable Boolean lunaStyle);

  public void setLunaPage(boolean lunaPage) {
    setLunaStyle(lunaPage);
  }

  public abstract void setReviewInfo(@Nullable ProductDetailResponse.Review_info reviewInfo);
}
