/*
 * Binds a ProductThreeCellVH holder to the views of one product cell and later releases them.
 * Views are found by resource id under the given root, and the required lookups throw if a view is
 * missing or of the wrong type. The favourite view gets a click listener that forwards to the
 * holder's onFavesClicked. unbind nulls every field and removes that listener, and it works only
 * once.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveView;

import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import pullrefresh.lizhiyun.com.baselibrary.view.textview.StrikeThroughTextView;

public class ProductThreeCellVH_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ProductThreeCellVH target;

  /**
   * Kept so unbind can remove the click listener after target.lottieFave has been nulled.
   */
  private View lottieFaveView;

  @UiThread
  public ProductThreeCellVH_ViewBinding(final ProductThreeCellVH target, View source) {
    this.target = target;

    // riv_img is cast to RoundCornerImageView here, so the layout for this holder must use that
    // view type under this id.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundCornerImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lottie_fave, "field 'lottieFave' and method 'onFavesClicked'");
    target.lottieFave = Utils.castView(view, R.id.lottie_fave, "field 'lottieFave'", FaveView.class);
    lottieFaveView = view;
    // Debounced, so a burst of taps on the favourite view yields one onFavesClicked call.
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
    // ivAddCart takes the place of the color block and cart_action views bound in ProductCellVH.
    target.ivAddCart = Utils.findRequiredViewAsType(source, R.id.iv_add_cart, "field 'ivAddCart'", ImageView.class);
    target.clPriceContainer = Utils.findRequiredViewAsType(source, R.id.cl_price_container, "field 'clPriceContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductThreeCellVH target = this.target;
    // Throws on a second call instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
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
    target.ivAddCart = null;
    target.clPriceContainer = null;

    // Clearing the listener releases the captured holder from the view.
    lottieFaveView.setOnClickListener(null);
    lottieFaveView = null;
  }
}
