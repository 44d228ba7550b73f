package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerThumbnailsBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ImageFilterView img1;

  @NonNull
  public final ImageFilterView top1;

  @NonNull
  public final ImageFilterView top2;

  @NonNull
  public final ImageFilterView top3;

  @NonNull
  public final ImageFilterView top4;

  protected ShimmerThumbnailsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ShimmerFrameLayout shimmerLayout
      , ImageFilterView img1
      , ImageFilterView top1
      , ImageFilterView top2
      , ImageFilterView top3
      , ImageFilterView top4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
    this.img1 = img1;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
    this.top4 = top4;
  }
}
