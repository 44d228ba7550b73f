package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.sytavel.obmeza.widget.swipeMenuLayout.SwipeMenuLayout;

public abstract class CartItemBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView goodsAdd;

  @NonNull
  public final Button goodsSaveForLater;

  @NonNull
  public final Button goodsDelete;

  @NonNull
  public final ImageFilterView giftImg;

  @NonNull
  public final TextView giftMsrp;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final TextView giftOption;

  @NonNull
  public final ConstraintLayout giftContainer;

  @NonNull
  public final ProductBrandTagImageView goodsBrand;

  @NonNull
  public final ProductBrandTagImageView goodsBrandGift;

  @NonNull
  public final ImageFilterView goodsImg;

  @NonNull
  public final TextView goodsStockLeft;

  @NonNull
  public final TextView goodsMsrp;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final PatStateButton goodsQuantity;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView goodsOption;

  @NonNull
  public final ImageView goodsMinus;

  @NonNull
  public final ConstraintLayout goodsContainer;

  @NonNull
  public final TextView goodsInvalidReason;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  protected CartItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView goodsAdd
      , Button goodsSaveForLater
      , Button goodsDelete
      , ImageFilterView giftImg
      , TextView giftMsrp
      , TextView giftPrice
      , TextView giftOption
      , ConstraintLayout giftContainer
      , ProductBrandTagImageView goodsBrand
      , ProductBrandTagImageView goodsBrandGift
      , ImageFilterView goodsImg
      , TextView goodsStockLeft
      , TextView goodsMsrp
      , TextView goodsName
      , PatStateButton goodsQuantity
      , TextView goodsPrice
      , TextView goodsOption
      , ImageView goodsMinus
      , ConstraintLayout goodsContainer
      , TextView goodsInvalidReason
      , SwipeMenuLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsAdd = goodsAdd;
    this.goodsSaveForLater = goodsSaveForLater;
    this.goodsDelete = goodsDelete;
    this.giftImg = giftImg;
    this.giftMsrp = giftMsrp;
    this.giftPrice = giftPrice;
    this.giftOption = giftOption;
    this.giftContainer = giftContainer;
    this.goodsBrand = goodsBrand;
    this.goodsBrandGift = goodsBrandGift;
    this.goodsImg = goodsImg;
    this.goodsStockLeft = goodsStockLeft;
    this.goodsMsrp = goodsMsrp;
    this.goodsName = goodsName;
    this.goodsQuantity = goodsQuantity;
    this.goodsPrice = goodsPrice;
    this.goodsOption = goodsOption;
    this.goodsMinus = goodsMinus;
    this.goodsContainer = goodsContainer;
    this.goodsInvalidReason = goodsInvalidReason;
    this.swipeLayout = swipeLayout;
  }
}
