package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.widget.ProductName;

/**
 * View binding for ir_product_single_cell_card.
 */
public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final FaveView faveView;

  @NonNull
  public final TextView productDiscount;

  @NonNull
  public final LinearLayout eventTipsLayout;

  @NonNull
  public final TextView eventTipsPrice;

  @NonNull
  public final TextView eventTipsTitle;

  @NonNull
  public final ImageView marketingIcon;

  @NonNull
  public final TextView multiMarketingIcon;

  @NonNull
  public final TextView userPrice;

  @NonNull
  public final PatStrikeThroughTextView msrpText;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final TextView productAttr;

  @NonNull
  public final RecyclerView colorBlocks;

  @NonNull
  public final LinearLayout colorBlockArea;

  @NonNull
  public final TextView colorNum;

  @NonNull
  public final View cartAction;

  @NonNull
  public final ConstraintLayout priceArea;

  @NonNull
  public final ProductName productName;

  private ProductCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 imagePager,
      @NonNull FaveView faveView,
      @NonNull TextView productDiscount,
      @NonNull LinearLayout eventTipsLayout,
      @NonNull TextView eventTipsPrice,
      @NonNull TextView eventTipsTitle,
      @NonNull ImageView marketingIcon,
      @NonNull TextView multiMarketingIcon,
      @NonNull TextView userPrice,
      @NonNull PatStrikeThroughTextView msrpText,
      @NonNull TextView promotionText,
      @NonNull TextView productAttr,
      @NonNull RecyclerView colorBlocks,
      @NonNull LinearLayout colorBlockArea,
      @NonNull TextView colorNum,
      @NonNull View cartAction,
      @NonNull ConstraintLayout priceArea,
      @NonNull ProductName productName) {
    this.rootView = rootView;
    this.imagePager = imagePager;
    this.faveView = faveView;
    this.productDiscount = productDiscount;
    this.eventTipsLayout = eventTipsLayout;
    this.eventTipsPrice = eventTipsPrice;
    this.eventTipsTitle = eventTipsTitle;
    this.marketingIcon = marketingIcon;
    this.multiMarketingIcon = multiMarketingIcon;
    this.userPrice = userPrice;
    this.msrpText = msrpText;
    this.promotionText = promotionText;
    this.productAttr = productAttr;
    this.colorBlocks = colorBlocks;
    this.colorBlockArea = colorBlockArea;
    this.colorNum = colorNum;
    this.cartAction = cartAction;
    this.priceArea = priceArea;
    this.productName = productName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_pager;
      ViewPager2 imagePager = ViewBindings.findChildViewById(rootView, id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.fave_view;
      FaveView faveView = ViewBindings.findChildViewById(rootView, id);
      if (faveView == null) {
        break missingId;
      }

      id = R.id.product_discount;
      TextView productDiscount = ViewBindings.findChildViewById(rootView, id);
      if (productDiscount == null) {
        break missingId;
      }

      id = R.id.event_tips_layout;
      LinearLayout eventTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTipsLayout == null) {
        break missingId;
      }

      id = R.id.event_tips_price;
      TextView eventTipsPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventTipsPrice == null) {
        break missingId;
      }

      id = R.id.event_tips_title;
      TextView eventTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTipsTitle == null) {
        break missingId;
      }

      id = R.id.marketing_icon;
      ImageView marketingIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketingIcon == null) {
        break missingId;
      }

      id = R.id.multi_marketing_icon;
      TextView multiMarketingIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiMarketingIcon == null) {
        break missingId;
      }

      id = R.id.user_price;
      TextView userPrice = ViewBindings.findChildViewById(rootView, id);
      if (userPrice == null) {
        break missingId;
      }

      id = R.id.msrp_text;
      PatStrikeThroughTextView msrpText = ViewBindings.findChildViewById(rootView, id);
      if (msrpText == null) {
        break missingId;
      }

      id = R.id.promotion_text;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.product_attr;
      TextView productAttr = ViewBindings.findChildViewById(rootView, id);
      if (productAttr == null) {
        break missingId;
      }

      id = R.id.color_blocks;
      RecyclerView colorBlocks = ViewBindings.findChildViewById(rootView, id);
      if (colorBlocks == null) {
        break missingId;
      }

      id = R.id.color_block_area;
      LinearLayout colorBlockArea = ViewBindings.findChildViewById(rootView, id);
      if (colorBlockArea == null) {
        break missingId;
      }

      id = R.id.color_num;
      TextView colorNum = ViewBindings.findChildViewById(rootView, id);
      if (colorNum == null) {
        break missingId;
      }

      id = R.id.cart_action;
      View cartAction = ViewBindings.findChildViewById(rootView, id);
      if (cartAction == null) {
        break missingId;
      }

      id = R.id.price_area;
      ConstraintLayout priceArea = ViewBindings.findChildViewById(rootView, id);
      if (priceArea == null) {
        break missingId;
      }

      id = R.id.product_name;
      ProductName productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      return new ProductCardBinding((ConstraintLayout) rootView, imagePager, faveView, productDiscount, eventTipsLayout, eventTipsPrice, eventTipsTitle, marketingIcon, multiMarketingIcon, userPrice, msrpText, promotionText, productAttr, colorBlocks, colorBlockArea, colorNum, cartAction, priceArea, productName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
