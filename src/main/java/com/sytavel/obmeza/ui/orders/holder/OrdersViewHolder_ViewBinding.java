/*
 * Assigns the six @BindView fields of OrdersViewHolder from the inflated row and clears them again
 * on unbind. The constructor looks up each id in source and fails if a view is missing or of the
 * wrong type. unbind nulls the fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class OrdersViewHolder_ViewBinding implements Unbinder {
  private OrdersViewHolder target;

  @UiThread
  public OrdersViewHolder_ViewBinding(OrdersViewHolder target, View source) {
    this.target = target;

    target.ll_product = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'll_product'", LinearLayout.class);
    target.vrv = Utils.findRequiredViewAsType(source, R.id.vrv, "field 'vrv'", RecyclerView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.add_more_sku = Utils.findRequiredViewAsType(source, R.id.add_more_sku, "field 'add_more_sku'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.ll_product = null;
    target.vrv = null;
    target.tv_status = null;
    target.tv_price = null;
    target.tv_num = null;
    target.add_more_sku = null;
  }
}
