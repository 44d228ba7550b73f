/*
 * Connects the seven view fields of a ProductListViewHolder2 to views found by id under source,
 * and releases them in unbind. Each required lookup also checks the view's type, so the layout's
 * tv_quantity2 must be a NumberSelector. unbind works once: it clears target before nulling the
 * fields, and any later call throws.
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
import com.sytavel.obmeza.widget.NumberSelector;

public class ProductListViewHolder2_ViewBinding implements Unbinder {
  private ProductListViewHolder2 target;

  @UiThread
  public ProductListViewHolder2_ViewBinding(ProductListViewHolder2 target, View source) {
    this.target = target;

    // The field riv is filled from R.id.riv_icon, even though the field name and the id differ.
    // The quoted text names the field in the lookup's error message.
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_quantity2 = Utils.findRequiredViewAsType(source, R.id.tv_quantity2, "field 'tv_quantity2'", NumberSelector.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tv_options'", TextView.class);
    target.invalid_reason = Utils.findRequiredViewAsType(source, R.id.invalid_reason, "field 'invalid_reason'", TextView.class);
    target.how_price_change = Utils.findRequiredViewAsType(source, R.id.how_price_change, "field 'how_price_change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.tv_product_name = null;
    target.tv_quantity2 = null;
    target.tv_price = null;
    target.tv_options = null;
    target.invalid_reason = null;
    target.how_price_change = null;
  }
}
