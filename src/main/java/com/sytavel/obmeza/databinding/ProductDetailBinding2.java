/*
 * Gathers twelve views of a product detail layout into final fields: plain View lines, a
 * PatStateButton, two ImageViews, three TextViews, a RecyclerView and two ConstraintLayout
 * Guidelines. A subclass resolves them and passes them in one call; callers then use the fields
 * without lookups.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class ProductDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final View topLine;

  @NonNull
  public final PatStateButton actionButton;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Guidelines are ConstraintLayout layout helpers that position other views and are not drawn,
   * yet they are still kept here as fields.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * All twelve views must be supplied in this exact order. topLine, separator and spacer share the
   * View type, so passing them in the wrong order would still compile but would mix up the fields.
   */
  protected ProductDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View topLine, PatStateButton actionButton, ImageView iconLeft, ImageView iconRight,
      View separator, TextView titleText, View spacer, TextView subtitleText, TextView priceText,
      RecyclerView itemList, Guideline startGuideline, Guideline endGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLine = topLine;
    this.actionButton = actionButton;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.separator = separator;
    this.titleText = titleText;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.itemList = itemList;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }
}
