/*
 * Binds a ProductCellVH holder to the views of one product cell and later releases them. The
 * constructor looks up each view by resource id under the given root; ButterKnife's required
 * lookups throw if a view is missing or of the wrong type, naming the field in the message. The
 * favourite view also gets a click listener that forwards to the holder's onFavesClicked. unbind
 * nulls every bound field and removes that listener, and may be called only once per binding.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveView;

import pullrefresh.lizhiyun.com.baselibrary.view.textview.StrikeThroughTextView;

public class ProductCellVH_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null target is how unbind detects a second call.
   */
  private ProductCellVH target;

  /**
   * Kept apart from target.lottieFave so unbind can still reach the view to remove its listener
   * after the holder fields are nulled.
   */
  private View lottieFaveView;

  @UiThread
  public ProductCellVH_ViewBinding(final ProductCellVH target, View source) {
    this.target = target;

    // The riv_img id is bound as a ViewPager2 here, while ProductThreeCellVH binds the same id as
    // a RoundCornerImageView, so each holder needs a layout that matches its type.
    target.imgsBanner = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'imgsBanner'", ViewPager2.class);
    View view;
    // The description string names both the field and the click method, so a missing view's error
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.lottie_fave, "field 'lottieFave' and method 'onFavesClicked'");
    target.lottieFave = Utils.castView(view, R.id.lottie_fave, "field 'lottieFave'", FaveView.class);
    lottieFaveView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap should reach
    // onFavesClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFavesClicked(clicked);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.product_discount, "field 'tvDiscount'", TextView.class);
    target.llEventTips = Utils.findRequiredViewAsType(source, R.id.ll_event_tips, "field 'llEventTips'", LinearLayout.class);
    target.tvEventTipPrice = Utils.findRequiredViewAsType(source, R.id.tv_event_tips_price, "field 'tvEventTipPrice'", TextView.class);
    target.tvEventTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_tips_title, "field 'tvEventTipTitle'", TextView.class);
    target.marketing_icon = Utils.findRequiredViewAsType(source, R.id.iv_marketing_icon, "field 'marketing_icon'", ImageView.class);
    target.multi_marketing_icon = Utils.findRequiredViewAsType(source, R.id.multi_marketing_icon, "field 'multi_marketing_icon'", TextView.class);
    target.tvUserprice = Utils.findRequiredViewAsType(source, R.id.tv_userprice, "field 'tvUserprice'", TextView.class);
    target.tvMsrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tvMsrp'", StrikeThroughTextView.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
    target.productAttr = Utils.findRequiredViewAsType(source, R.id.tv_product_attr, "field 'productAttr'", TextView.class);
    target.color_blocks_rv = Utils.findRequiredViewAsType(source, R.id.color_blocks, "field 'color_blocks_rv'", RecyclerView.class);
    target.color_block_area = Utils.findRequiredViewAsType(source, R.id.color_block_area, "field 'color_block_area'", LinearLayout.class);
    target.tv_left_colors = Utils.findRequiredViewAsType(source, R.id.color_num, "field 'tv_left_colors'", TextView.class);
    // cart_action is kept as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.cart_action = Utils.findRequiredView(source, R.id.cart_action, "field 'cart_action'");
    target.clPriceContainer = Utils.findRequiredViewAsType(source, R.id.cl_price_container, "field 'clPriceContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCellVH target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so this binding no longer holds the holder.
    this.target = null;

    target.imgsBanner = null;
    target.lottieFave = null;
    target.tvDiscount = null;
    target.llEventTips = null;
    target.tvEventTipPrice = null;
    target.tvEventTipTitle = null;
    target.marketing_icon = null;
    target.multi_marketing_icon = null;
    target.tvUserprice = null;
    target.tvMsrp = null;
    target.tvPromotion = null;
    target.productAttr = null;
    target.color_blocks_rv = null;
    target.color_block_area = null;
    target.tv_left_colors = null;
    target.cart_action = null;
    target.clPriceContainer = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // keeps the holder reachable.
    lottieFaveView.setOnClickListener(null);
    lottieFaveView = null;
  }
}
