package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;

public abstract class ProductdetailWidgetProductDetailSizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView entryText;

  @NonNull
  public final LinearLayout footerViews;

  @NonNull
  public final ConstraintLayout recommendSize;

  @NonNull
  public final TextView recommendedSize;

  @NonNull
  public final TextView sizeGuide;

  @NonNull
  public final TextView tvSizeType;

  @NonNull
  public final TextView tvSizeChart;

  @NonNull
  public final PatAutoLinefeedViewGroup sizeGroup;

  @NonNull
  public final TextView tvMore;

  protected ProductdetailWidgetProductDetailSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView arrowRight
      , TextView entryText
      , LinearLayout footerViews
      , ConstraintLayout recommendSize
      , TextView recommendedSize
      , TextView sizeGuide
      , TextView tvSizeType
      , TextView tvSizeChart
      , PatAutoLinefeedViewGroup sizeGroup
      , TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowRight = arrowRight;
    this.entryText = entryText;
    this.footerViews = footerViews;
    this.recommendSize = recommendSize;
    this.recommendedSize = recommendedSize;
    this.sizeGuide = sizeGuide;
    this.tvSizeType = tvSizeType;
    this.tvSizeChart = tvSizeChart;
    this.sizeGroup = sizeGroup;
    this.tvMore = tvMore;
  }
}
