/*
 * Binds the four views of a free-product row holder by resource id and clears them again on
 * unbind. The constructor finds each required view inside the row's root view and stores it on the
 * holder's fields. unbind works only once: it nulls its own target first, so a second call throws.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CartOfferInfoLayout$CartFreeProductHolder_ViewBinding implements Unbinder {
  private CartOfferInfoLayout.CartFreeProductHolder target;

  @UiThread
  public CartOfferInfoLayout$CartFreeProductHolder_ViewBinding(
      CartOfferInfoLayout.CartFreeProductHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails here when the holder
    // is created rather than later when the view is used.
    target.freeImg = Utils.findRequiredViewAsType(source, R.id.free_img, "field 'freeImg'", ImageView.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.free_price, "field 'freePrice'", TextView.class);
    target.freeMsrp = Utils.findRequiredViewAsType(source, R.id.free_msrp, "field 'freeMsrp'", TextView.class);
    target.addCart = Utils.findRequiredViewAsType(source, R.id.add_cart, "field 'addCart'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartOfferInfoLayout.CartFreeProductHolder target = this.target;
    // The target is read into a local and the field is cleared before the views are nulled, so the
    // already-cleared state is reached even if the holder is used again afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeImg = null;
    target.freePrice = null;
    target.freeMsrp = null;
    target.addCart = null;
  }
}
