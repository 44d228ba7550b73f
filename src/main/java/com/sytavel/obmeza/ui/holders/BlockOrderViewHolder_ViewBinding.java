/*
 * Fills a BlockOrderViewHolder's four view fields from views found by id under source, and clears
 * them in unbind. Each lookup requires the view to exist with the stated type, and unbind may run
 * only once per binding.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.BlockAddToCartView;

public class BlockOrderViewHolder_ViewBinding implements Unbinder {
  private BlockOrderViewHolder target;

  @UiThread
  public BlockOrderViewHolder_ViewBinding(BlockOrderViewHolder target, View source) {
    this.target = target;

    // riv_icon comes from R.id.riv_icon, and the quoted text names the field in the lookup's error
    // message.
    target.riv_icon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv_icon'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_addtocart = Utils.findRequiredViewAsType(source, R.id.fl_addtocart, "field 'fl_addtocart'", BlockAddToCartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv_icon = null;
    target.tv_product_name = null;
    target.tv_price = null;
    target.fl_addtocart = null;
  }
}
