/*
 * Binds the flash-sale item holder's widget fields to views found under a given root, and clears
 * them again on unbind. The constructor fills each field of the target from source by resource id,
 * and unbind nulls the same fields. Each binding object works once: the target reference is kept
 * only until unbind, so a second unbind call throws instead of silently doing nothing. Both
 * methods are marked for the UI thread, and unbind is marked so overrides must call it.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class FlashSaleItemVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how unbind detects that bindings
   * were already cleared.
   */
  private FlashSaleItemVH target;

  /**
   * Butter Knife's Utils throws if an id is absent under source or has the wrong type, and the
   * quoted string names the field in that error.
   */
  @UiThread
  public FlashSaleItemVH_ViewBinding(FlashSaleItemVH target, View source) {
    this.target = target;

    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", ImageView.class);
    target.rivLogo = Utils.findRequiredViewAsType(source, R.id.riv_logo, "field 'rivLogo'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_out_of_stock = Utils.findRequiredViewAsType(source, R.id.tv_out_of_stock, "field 'tv_out_of_stock'", TextView.class);
    target.btn_shopnow = Utils.findRequiredViewAsType(source, R.id.btn_shopnow, "field 'btn_shopnow'", TextView.class);
    // The progress field is typed as a SeekBar, so the layout view with this id must be a SeekBar
    // or a subclass.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", SeekBar.class);
    target.limitedoffer = Utils.findRequiredViewAsType(source, R.id.limitedoffer, "field 'limitedoffer'", TextView.class);
    target.tv_pb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tv_pb'", TextView.class);
    // The field name and the id differ here: priceOff is bound to the tv_discount view and must be
    // a PatStateButton.
    target.priceOff = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'priceOff'", PatStateButton.class);
    target.soonSoldOut = Utils.findRequiredViewAsType(source, R.id.soon_sold_out, "field 'soonSoldOut'", TextView.class);
    target.addSale = Utils.findRequiredViewAsType(source, R.id.add_sale, "field 'addSale'", ImageView.class);
    target.tvStorePrice = Utils.findRequiredViewAsType(source, R.id.tv_store_price, "field 'tvStorePrice'", TextView.class);
    target.tvProductTag = Utils.findRequiredViewAsType(source, R.id.tv_product_tag, "field 'tvProductTag'", TextView.class);
    target.tvCommentTag = Utils.findRequiredViewAsType(source, R.id.tv_comment_tag, "field 'tvCommentTag'", TextView.class);
    target.llProductTagsContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_tags_container, "field 'llProductTagsContainer'", LinearLayout.class);
  }

  /**
   * Must run at most once per binding object, and overrides must call through because of
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlashSaleItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before touching the fields makes any later unbind call hit the
    // check above and throw.
    this.target = null;

    // Nulling every field drops the holder's references to the views, so the holder no longer
    // keeps them alive.
    target.riv_icon = null;
    target.rivLogo = null;
    target.tv_product_name = null;
    target.tv_price = null;
    target.tv_out_of_stock = null;
    target.btn_shopnow = null;
    target.progressBar = null;
    target.limitedoffer = null;
    target.tv_pb = null;
    target.priceOff = null;
    target.soonSoldOut = null;
    target.addSale = null;
    target.tvStorePrice = null;
    target.tvProductTag = null;
    target.tvCommentTag = null;
    target.llProductTagsContainer = null;
  }
}
