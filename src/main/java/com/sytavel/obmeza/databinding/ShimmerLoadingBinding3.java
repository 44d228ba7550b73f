/*
 * Holds the views of a shimmer skeleton layout for a data-binding subclass to supply. It has a
 * shimmer frame over a content layout with four nested two-image item bindings, two image views,
 * four dividers and a footer. The constructor stores each argument, then points skeletonContainer
 * at contentLayout and shimmerView at shimmerLayout, so each pair names one object. Fields are
 * declared both above and below the constructor, and all of them are final and set there.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerLoadingBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imageLeft;

  @NonNull
  public final ImageFilterView imageRight;

  /**
   * The item fields, including itemOne declared further down, are nested bindings rather than
   * views; reach their views through their own fields.
   */
  @NonNull
  public final TwoImageBinding itemThree;

  @NonNull
  public final TwoImageBinding itemFour;

  @NonNull
  public final TwoImageBinding itemTwo;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Same object as contentLayout, assigned from that argument.
   */
  @NonNull
  public final ConstraintLayout skeletonContainer;
  /**
   * Same object as shimmerLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Subclasses pass views in this parameter order, which differs from the order the fields are
   * declared in.
   */
  protected ShimmerLoadingBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout rootLayout, ConstraintLayout contentLayout,
                                   ShimmerFrameLayout shimmerLayout,
                                   TwoImageBinding itemOne,
                                  TwoImageBinding itemTwo,
                                  TwoImageBinding itemThree,
                                  TwoImageBinding itemFour,
                                  ImageFilterView imageLeft,
                                  ImageFilterView imageRight,
                                  LinearLayout footerLayout, View dividerOne, View dividerTwo,
                                  View dividerThree, View dividerFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.shimmerLayout = shimmerLayout;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.footerLayout = footerLayout;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    // These two alias fields are filled last, from arguments already stored.
    this.skeletonContainer = contentLayout;
    this.shimmerView = shimmerLayout;
  }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TwoImageBinding itemOne;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final View dividerFour;



}
