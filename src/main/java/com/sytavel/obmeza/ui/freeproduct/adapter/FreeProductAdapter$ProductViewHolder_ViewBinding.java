/*
 * Looks up the five views of a product row in the row's view and assigns them to the holder's
 * fields: image, name, user price, action button and list price. Unbind sets those fields back to
 * null.
 */
package com.sytavel.obmeza.ui.freeproduct.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FreeProductAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private FreeProductAdapter.ProductViewHolder target;

  @UiThread
  public FreeProductAdapter$ProductViewHolder_ViewBinding(FreeProductAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so the row layout must contain all five.
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserprice = Utils.findRequiredViewAsType(source, R.id.tv_userprice, "field 'tvUserprice'", TextView.class);
    target.btn_free = Utils.findRequiredViewAsType(source, R.id.btn_free, "field 'btn_free'", Button.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeProductAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.rivImg = null;
    target.tvName = null;
    target.tvUserprice = null;
    target.btn_free = null;
    target.tv_msrp = null;
  }
}
