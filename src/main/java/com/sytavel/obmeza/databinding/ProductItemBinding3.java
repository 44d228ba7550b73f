package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.ui.view.lottie.FaveView;

/**
 * View binding for ir_product_three_cell.
 */
public final class ProductItemBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView rivImg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FaveView lottieFave;

  @NonNull
  public final TextView productDiscount;

  @NonNull
  public final LinearLayout llEventTips;

  @NonNull
  public final TextView tvEventTipsPrice;

  @NonNull
  public final TextView tvEventTipsTitle;

  @NonNull
  public final TextView tvMarketingIcon;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvUserprice;

  @NonNull
  public final PatStrikeThroughTextView tvMsrp;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvProductAttr;

  @NonNull
  public final ImageView ivAddCart;

  @NonNull
  public final ConstraintLayout clPriceContainer;

  private ProductItemBinding3(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView rivImg,
      @NonNull ImageView ivLogo,
      @NonNull FaveView lottieFave,
      @NonNull TextView productDiscount,
      @NonNull LinearLayout llEventTips,
      @NonNull TextView tvEventTipsPrice,
      @NonNull TextView tvEventTipsTitle,
      @NonNull TextView tvMarketingIcon,
      @NonNull TextView tvFrom,
      @NonNull TextView tvUserprice,
      @NonNull PatStrikeThroughTextView tvMsrp,
      @NonNull TextView tvPromotion,
      @NonNull TextView tvProductAttr,
      @NonNull ImageView ivAddCart,
      @NonNull ConstraintLayout clPriceContainer) {
    this.rootView = rootView;
    this.rivImg = rivImg;
    this.ivLogo = ivLogo;
    this.lottieFave = lottieFave;
    this.productDiscount = productDiscount;
    this.llEventTips = llEventTips;
    this.tvEventTipsPrice = tvEventTipsPrice;
    this.tvEventTipsTitle = tvEventTipsTitle;
    this.tvMarketingIcon = tvMarketingIcon;
    this.tvFrom = tvFrom;
    this.tvUserprice = tvUserprice;
    this.tvMsrp = tvMsrp;
    this.tvPromotion = tvPromotion;
    this.tvProductAttr = tvProductAttr;
    this.ivAddCart = ivAddCart;
    this.clPriceContainer = clPriceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.riv_img;
      RoundCornerImageView rivImg = ViewBindings.findChildViewById(rootView, id);
      if (rivImg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lottie_fave;
      FaveView lottieFave = ViewBindings.findChildViewById(rootView, id);
      if (lottieFave == null) {
        break missingId;
      }

      id = R.id.product_discount;
      TextView productDiscount = ViewBindings.findChildViewById(rootView, id);
      if (productDiscount == null) {
        break missingId;
      }

      id = R.id.ll_event_tips;
      LinearLayout llEventTips = ViewBindings.findChildViewById(rootView, id);
      if (llEventTips == null) {
        break missingId;
      }

      id = R.id.tv_event_tips_price;
      TextView tvEventTipsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTipsPrice == null) {
        break missingId;
      }

      id = R.id.tv_event_tips_title;
      TextView tvEventTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_marketing_icon;
      TextView tvMarketingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingIcon == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_userprice;
      TextView tvUserprice = ViewBindings.findChildViewById(rootView, id);
      if (tvUserprice == null) {
        break missingId;
      }

      id = R.id.tv_msrp;
      PatStrikeThroughTextView tvMsrp = ViewBindings.findChildViewById(rootView, id);
      if (tvMsrp == null) {
        break missingId;
      }

      id = R.id.tv_promotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tv_product_attr;
      TextView tvProductAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvProductAttr == null) {
        break missingId;
      }

      id = R.id.iv_add_cart;
      ImageView ivAddCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCart == null) {
        break missingId;
      }

      id = R.id.cl_price_container;
      ConstraintLayout clPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPriceContainer == null) {
        break missingId;
      }

      return new ProductItemBinding3((LinearLayout) rootView, rivImg, ivLogo, lottieFave, productDiscount, llEventTips, tvEventTipsPrice, tvEventTipsTitle, tvMarketingIcon, tvFrom, tvUserprice, tvMsrp, tvPromotion, tvProductAttr, ivAddCart, clPriceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
