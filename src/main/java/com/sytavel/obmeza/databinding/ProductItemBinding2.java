/*
 * Binds a product card layout by looking up each required child view by id, without any data
 * binding passes. bind checks the children one at a time in a fixed order inside a labeled block.
 * On the first missing view it breaks out with id still holding that view's id, which is turned
 * into a resource name for the exception. When every lookup succeeds, the private constructor
 * stores the views in public final fields, and getRoot returns the root the caller passed in.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveImageView;
import com.obmeza.lib_patui.layout.AutoVerticalFrameLayout;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public final class ProductItemBinding2 implements ViewBinding {
  @NonNull
  private final DetachedConstraintLayout rootView;

  @NonNull
  public final PatStateButton addBagButton;

  @NonNull
  public final PatStateButton addToOrderButton;

  @NonNull
  public final AutoVerticalFrameLayout clPriceContainer;

  @NonNull
  public final RecyclerView colorBlocks;

  @NonNull
  public final ImageView ivAddToBag;

  @NonNull
  public final LinearLayout llEventTips;

  @NonNull
  public final FaveImageView lottieFaveNew;

  @NonNull
  public final PatStateButton productDiscount;

  /**
   * Not looked up by id: bind casts the root itself into this field, so rootLayout and getRoot()
   * return the same view.
   */
  @NonNull
  public final DetachedConstraintLayout rootLayout;

  @NonNull
  public final ImageFilterView rivImg;

  @NonNull
  public final ImageView rivLogo;

  @NonNull
  public final TextView tvCommonTag;

  @NonNull
  public final TextView tvEventTipsPrice;

  @NonNull
  public final TextView tvEventTipsTitle;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final PatStrikeThroughTextView tvMsrp;

  @NonNull
  public final TextView tvOutOfStock;

  @NonNull
  public final TextView tvProductAttr;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserprice;

  /**
   * Private, and called only from bind after every lookup has returned non-null, so each field is
   * set to a view that was found.
   */
  private ProductItemBinding2(@NonNull DetachedConstraintLayout rootView,
      @NonNull PatStateButton addBagButton, @NonNull PatStateButton addToOrderButton,
      @NonNull AutoVerticalFrameLayout clPriceContainer, @NonNull RecyclerView colorBlocks,
      @NonNull ImageView ivAddToBag, @NonNull LinearLayout llEventTips,
      @NonNull FaveImageView lottieFaveNew, @NonNull PatStateButton productDiscount,
      @NonNull DetachedConstraintLayout rootView2, @NonNull ImageFilterView rivImg,
      @NonNull ImageView rivLogo, @NonNull TextView tvCommonTag,
      @NonNull TextView tvEventTipsPrice, @NonNull TextView tvEventTipsTitle,
      @NonNull TextView tvFrom, @NonNull PatStrikeThroughTextView tvMsrp,
      @NonNull TextView tvOutOfStock, @NonNull TextView tvProductAttr,
      @NonNull TextView tvPromotion, @NonNull TextView tvTitle, @NonNull TextView tvUserprice) {
    this.rootView = rootView;
    this.addBagButton = addBagButton;
    this.addToOrderButton = addToOrderButton;
    this.clPriceContainer = clPriceContainer;
    this.colorBlocks = colorBlocks;
    this.ivAddToBag = ivAddToBag;
    this.llEventTips = llEventTips;
    this.lottieFaveNew = lottieFaveNew;
    this.productDiscount = productDiscount;
    this.rootLayout = rootView2;
    this.rivImg = rivImg;
    this.rivLogo = rivLogo;
    this.tvCommonTag = tvCommonTag;
    this.tvEventTipsPrice = tvEventTipsPrice;
    this.tvEventTipsTitle = tvEventTipsTitle;
    this.tvFrom = tvFrom;
    this.tvMsrp = tvMsrp;
    this.tvOutOfStock = tvOutOfStock;
    this.tvProductAttr = tvProductAttr;
    this.tvPromotion = tvPromotion;
    this.tvTitle = tvTitle;
    this.tvUserprice = tvUserprice;
  }

  @Override
  @NonNull
  public DetachedConstraintLayout getRoot() {
    // Returns the DetachedConstraintLayout type, narrowing the View return declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static ProductItemBinding2 bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Any break jumps past the return to the exception below; completing all lookups returns from
    // inside the block.
    missingId: {
      id = R.id.add_bag_btn;
      // Returns null when no descendant has the id. The result is cast to the declared type, so a
      // view with the right id but the wrong class throws ClassCastException instead of reaching
      // the missing-id path.
      PatStateButton addBagButton = ViewBindings.findChildViewById(rootView, id);
      if (addBagButton == null) {
        break missingId;
      }

      id = R.id.add_to_order;
      PatStateButton addToOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (addToOrderButton == null) {
        break missingId;
      }

      id = R.id.cl_price_container;
      AutoVerticalFrameLayout clPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPriceContainer == null) {
        break missingId;
      }

      id = R.id.color_blocks;
      RecyclerView colorBlocks = ViewBindings.findChildViewById(rootView, id);
      if (colorBlocks == null) {
        break missingId;
      }

      id = R.id.iv_add_to_bag;
      ImageView ivAddToBag = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToBag == null) {
        break missingId;
      }

      id = R.id.ll_event_tips;
      LinearLayout llEventTips = ViewBindings.findChildViewById(rootView, id);
      if (llEventTips == null) {
        break missingId;
      }

      id = R.id.lottie_fave_new;
      FaveImageView lottieFaveNew = ViewBindings.findChildViewById(rootView, id);
      if (lottieFaveNew == null) {
        break missingId;
      }

      id = R.id.product_discount;
      PatStateButton productDiscount = ViewBindings.findChildViewById(rootView, id);
      if (productDiscount == null) {
        break missingId;
      }

      // The root is cast only after the first eight lookups. A root that is not a
      // DetachedConstraintLayout throws ClassCastException here even if every child exists, but a
      // missing earlier child is reported first.
      DetachedConstraintLayout rootView2 = (DetachedConstraintLayout) rootView;

      id = R.id.riv_img;
      ImageFilterView rivImg = ViewBindings.findChildViewById(rootView, id);
      if (rivImg == null) {
        break missingId;
      }

      id = R.id.riv_logo;
      ImageView rivLogo = ViewBindings.findChildViewById(rootView, id);
      if (rivLogo == null) {
        break missingId;
      }

      id = R.id.tv_common_tag;
      TextView tvCommonTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTag == null) {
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

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_msrp;
      PatStrikeThroughTextView tvMsrp = ViewBindings.findChildViewById(rootView, id);
      if (tvMsrp == null) {
        break missingId;
      }

      id = R.id.tv_out_of_stock;
      TextView tvOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (tvOutOfStock == null) {
        break missingId;
      }

      id = R.id.tv_product_attr;
      TextView tvProductAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvProductAttr == null) {
        break missingId;
      }

      id = R.id.tv_promotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userprice;
      TextView tvUserprice = ViewBindings.findChildViewById(rootView, id);
      if (tvUserprice == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded; the root is passed twice, once for
      // getRoot and once as rootLayout.
      return new ProductItemBinding2((DetachedConstraintLayout) rootView, addBagButton,
          addToOrderButton, clPriceContainer, colorBlocks, ivAddToBag, llEventTips, lottieFaveNew,
          productDiscount, rootView2, rivImg, rivLogo, tvCommonTag, tvEventTipsPrice,
          tvEventTipsTitle, tvFrom, tvMsrp, tvOutOfStock, tvProductAttr, tvPromotion, tvTitle,
          tvUserprice);
    }
    // Example: if tv_from is absent, every lookup through tv_event_tips_title passes, the break
    // happens with id equal to R.id.tv_from, and getResourceName supplies its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException; this line is never reached when all
    // views are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
