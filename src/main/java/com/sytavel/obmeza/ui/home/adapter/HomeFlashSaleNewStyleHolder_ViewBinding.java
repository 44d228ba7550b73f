/*
 * Binds the flash-sale holder's four views from its item view, and clears them again on unbind.
 * The constructor fills the holder's fields, and unbind nulls the same four fields.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;

public class HomeFlashSaleNewStyleHolder_ViewBinding implements Unbinder {
  private HomeFlashSaleNewStyleHolder target;

  @UiThread
  public HomeFlashSaleNewStyleHolder_ViewBinding(HomeFlashSaleNewStyleHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all four views.
    target.homeTitleView = Utils.findRequiredViewAsType(source, R.id.home_title_view, "field 'homeTitleView'", HomeTitleView.class);
    target.crossProduct = Utils.findRequiredViewAsType(source, R.id.rv_cross_products, "field 'crossProduct'", HomeCrossProductsRecycleView.class);
    target.oldStyleProducts = Utils.findRequiredViewAsType(source, R.id.old_style_products, "field 'oldStyleProducts'", RecyclerView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFlashSaleNewStyleHolder target = this.target;
    // A second unbind is treated as an error, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTitleView = null;
    target.crossProduct = null;
    target.oldStyleProducts = null;
    target.backImg = null;
  }
}
