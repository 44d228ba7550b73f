/*
 * Connects ProductListViewHolder3's annotated fields to views inside a source view and clears them
 * again. The constructor looks up each id and stores the view on the target, and unbind nulls
 * every field. Unbind works once; a second call throws because the target reference is cleared
 * first.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ProductListViewHolder3_ViewBinding implements Unbinder {
  private ProductListViewHolder3 target;

  @UiThread
  public ProductListViewHolder3_ViewBinding(ProductListViewHolder3 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or holds another view type. The string
    // names the field in that error.
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", LinearLayout.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'riv'", ImageView.class);
    target.rivLogo = Utils.findRequiredViewAsType(source, R.id.riv_logo, "field 'rivLogo'", ImageView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_msrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tv_msrp'", TextView.class);
    target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tv_options'", TextView.class);
    // No type is requested because the field is a plain View.
    target.benefit_point = Utils.findRequiredView(source, R.id.benefit_point, "field 'benefit_point'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListViewHolder3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.lnContainer = null;
    target.riv = null;
    target.rivLogo = null;
    target.tv_product_name = null;
    target.tv_quantity = null;
    target.tv_price = null;
    target.tv_msrp = null;
    target.tv_options = null;
    target.benefit_point = null;
  }
}
