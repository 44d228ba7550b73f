package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.AutoVerticalFrameLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public abstract class HomeCrossProductItemBinding extends ViewDataBinding {
  @NonNull
  public final AutoVerticalFrameLayout flPriceContainer;

  @NonNull
  public final ImageView ivAddBag;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final PatRoundImageView ivProduct;

  @NonNull
  public final PatStateButton tvDiscount;

  @NonNull
  public final TextView tvMultiPriceTag;

  @NonNull
  public final TextView tvExtraPriceTag;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final PatStrikeThroughTextView tvStorePrice;

  protected HomeCrossProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AutoVerticalFrameLayout flPriceContainer
      , ImageView ivAddBag
      , ImageView ivLogo
      , PatRoundImageView ivProduct
      , PatStateButton tvDiscount
      , TextView tvMultiPriceTag
      , TextView tvExtraPriceTag
      , TextView tvPrice
      , TextView tvRank
      , PatStrikeThroughTextView tvStorePrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPriceContainer = flPriceContainer;
    this.ivAddBag = ivAddBag;
    this.ivLogo = ivLogo;
    this.ivProduct = ivProduct;
    this.tvDiscount = tvDiscount;
    this.tvMultiPriceTag = tvMultiPriceTag;
    this.tvExtraPriceTag = tvExtraPriceTag;
    this.tvPrice = tvPrice;
    this.tvRank = tvRank;
    this.tvStorePrice = tvStorePrice;
  }
}
