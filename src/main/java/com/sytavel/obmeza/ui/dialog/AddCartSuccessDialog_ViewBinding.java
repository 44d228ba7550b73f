/*
 * Connects AddCartSuccessDialog to the views of its inflated layout. The constructor finds each
 * required view by id, stores it in the dialog's field, and sends clicks on the view-cart, close
 * and continue views to onDialogClick. unbind undoes this by clearing the dialog's fields and
 * removing the listeners, and it may run only once per binding.
 */
package com.sytavel.obmeza.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddCartSuccessDialog_ViewBinding implements Unbinder {
  private AddCartSuccessDialog target;

  /**
   * These three views are kept here so unbind can remove their click listeners.
   */
  private View viewCartView;

  private View closeDialogView;

  private View continueShopView;

  @UiThread
  public AddCartSuccessDialog_ViewBinding(final AddCartSuccessDialog dialog, View source) {
    this.target = dialog;

    // The ButterKnife lookups fail with an exception that names the field when a view is missing
    // or has the wrong type.
    dialog.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    dialog.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    dialog.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    dialog.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    // view_cart is both a field and a click target, so it is looked up once and then cast into the
    // field.
    View view_cart = Utils.findRequiredView(source, R.id.view_cart, "field 'viewCart' and method 'onDialogClick'");
    dialog.viewCart = Utils.castView(view_cart, R.id.view_cart, "field 'viewCart'", PatStateButton.class);
    viewCartView = view_cart;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onDialogClick twice.
    view_cart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onDialogClick(v);
      }
    });
    dialog.alsoLikeList = Utils.findRequiredViewAsType(source, R.id.also_like_list, "field 'alsoLikeList'", RecyclerView.class);
    dialog.youAlsoLike = Utils.findRequiredViewAsType(source, R.id.you_also_like, "field 'youAlsoLike'", TextView.class);
    // The close and continue views are not dialog fields; they are looked up only so their clicks
    // can be routed to onDialogClick.
    View close_dialog = Utils.findRequiredView(source, R.id.close_dialog, "method 'onDialogClick'");
    closeDialogView = close_dialog;
    close_dialog.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onDialogClick(v);
      }
    });
    View continue_shop = Utils.findRequiredView(source, R.id.continue_shop, "method 'onDialogClick'");
    continueShopView = continue_shop;
    continue_shop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onDialogClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCartSuccessDialog dialog = target;
    // target is cleared before anything else, so a second call to unbind fails immediately instead
    // of clearing views again.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dialog.productImg = null;
    dialog.productName = null;
    dialog.productPrice = null;
    dialog.productType = null;
    dialog.viewCart = null;
    dialog.alsoLikeList = null;
    dialog.youAlsoLike = null;

    // The listeners are removed so the released views no longer hold references to the dialog.
    viewCartView.setOnClickListener(null);
    viewCartView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    continueShopView.setOnClickListener(null);
    continueShopView = null;
  }
}
