package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;

public abstract class ImageGridButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ProportionImageView fg;

  @NonNull
  public final ProportionImageView ivCoupon;

  @NonNull
  public final ProportionImageView ivEvent;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final TextView tvProduct;
  @NonNull
  public final ProportionImageView ivExtraBanner;


  protected ImageGridButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button button
      , ProportionImageView fg
      , ProportionImageView ivCoupon
      , ProportionImageView ivEvent
      , ImageView ivRule
      , TextView tvProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.fg = fg;
    this.ivCoupon = ivCoupon;
    this.ivEvent = ivEvent;
    this.ivRule = ivRule;
    this.tvProduct = tvProduct;
    this.ivExtraBanner = fg;
  }
}
