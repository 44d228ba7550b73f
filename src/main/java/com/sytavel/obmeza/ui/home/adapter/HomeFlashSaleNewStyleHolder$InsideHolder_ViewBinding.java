/*
 * Fills the eight view fields of HomeFlashSaleNewStyleHolder.InsideHolder from views looked up by
 * id in the item view, and nulls them all again on unbind. ButterKnife.bind in the InsideHolder
 * constructor finds this class through the nested class's binary name, which is why the name
 * contains '$'.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class HomeFlashSaleNewStyleHolder$InsideHolder_ViewBinding implements Unbinder {
  private HomeFlashSaleNewStyleHolder.InsideHolder target;

  @UiThread
  public HomeFlashSaleNewStyleHolder$InsideHolder_ViewBinding(
      HomeFlashSaleNewStyleHolder.InsideHolder target, View source) {
    this.target = target;

    // Each lookup throws, using the field description string in its message, when the id is absent
    // or the view has another type, so the item layout must contain all eight ids.
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // tvDiscount is looked up as a PatStateButton to match the field's declared type, not as a
    // plain TextView.
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", PatStateButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStorePrice = Utils.findRequiredViewAsType(source, R.id.tv_store_price, "field 'tvStorePrice'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvFromInner = Utils.findRequiredViewAsType(source, R.id.tv_from_inner, "field 'tvFromInner'", TextView.class);
    target.fl_price_container = Utils.findRequiredViewAsType(source, R.id.fl_price_container, "field 'fl_price_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFlashSaleNewStyleHolder.InsideHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.ivLogo = null;
    target.tvDiscount = null;
    target.tvPrice = null;
    target.tvStorePrice = null;
    target.tvFrom = null;
    target.tvFromInner = null;
    target.fl_price_container = null;
  }
}
