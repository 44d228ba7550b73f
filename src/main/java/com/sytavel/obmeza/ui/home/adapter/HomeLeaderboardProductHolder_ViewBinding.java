/*
 * Looks up the product cell's five views by id and assigns them to the holder's fields. unbind()
 * nulls them again.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeLeaderboardProductHolder_ViewBinding implements Unbinder {
  private HomeLeaderboardProductHolder target;

  @UiThread
  public HomeLeaderboardProductHolder_ViewBinding(HomeLeaderboardProductHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. A layout without
    // any of these ids therefore fails when the holder is created, not later during binding.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productRank = Utils.findRequiredViewAsType(source, R.id.product_rank, "field 'productRank'", TextView.class);
    target.likeProduct = Utils.findRequiredViewAsType(source, R.id.like_product, "field 'likeProduct'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.storePrice = Utils.findRequiredViewAsType(source, R.id.store_price, "field 'storePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLeaderboardProductHolder target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productRank = null;
    target.likeProduct = null;
    target.productPrice = null;
    target.storePrice = null;
  }
}
