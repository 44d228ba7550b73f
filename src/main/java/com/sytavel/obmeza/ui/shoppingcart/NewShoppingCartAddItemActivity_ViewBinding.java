/*
 * Binds NewShoppingCartAddItemActivity's fields to views found under a source root, which is the
 * window's decor view by default. Every lookup is required and throws if the id is missing or has
 * the wrong type. The sort, size and price buttons all route clicks to target.onClick through
 * debouncing listeners, and their views are kept so unbind can detach those listeners. unbind
 * nulls every field and throws if called twice.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.shoppingcart.widget.ShoppingCartAddFilterView;

public class NewShoppingCartAddItemActivity_ViewBinding implements Unbinder {
  private NewShoppingCartAddItemActivity target;

  /**
   * Kept alongside target.sortBtn, so unbind can remove the listener even though it clears the
   * activity's field first; the two fields below serve the same purpose.
   */
  private View sortBtnView;

  private View sizeBtnView;

  private View priceBtnView;

  @UiThread
  public NewShoppingCartAddItemActivity_ViewBinding(NewShoppingCartAddItemActivity target) {
    // Must be called after the activity's content view is set, since lookups search the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewShoppingCartAddItemActivity_ViewBinding(final NewShoppingCartAddItemActivity target,
      View source) {
    this.target = target;

    target.cartAddText = Utils.findRequiredViewAsType(source, R.id.cart_add_text, "field 'cartAddText'", TextView.class);
    target.filterCategory = Utils.findRequiredViewAsType(source, R.id.filter_category, "field 'filterCategory'", RecyclerView.class);
    View view;
    // The description names both the field and the onClick method, so a missing view's error
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onClick'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    sortBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, so a
    // fast double tap reaches onClick once; the same three buttons share one onClick that must
    // tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.size_btn, "field 'sizeBtn' and method 'onClick'");
    target.sizeBtn = Utils.castView(view, R.id.size_btn, "field 'sizeBtn'", TextView.class);
    sizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_btn, "field 'priceBtn' and method 'onClick'");
    target.priceBtn = Utils.castView(view, R.id.price_btn, "field 'priceBtn'", TextView.class);
    priceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are typed lookups only, with no listeners, so unbind just nulls them.
    target.addFilterView = Utils.findRequiredViewAsType(source, R.id.cart_filter, "field 'addFilterView'", ShoppingCartAddFilterView.class);
    target.outRefresh = Utils.findRequiredViewAsType(source, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", AppBarLayout.class);
    target.shimmerProducts = Utils.findRequiredViewAsType(source, R.id.category_product_shimmer_layout, "field 'shimmerProducts'", ShimmerFrameLayout.class);
    target.cartAddBg = Utils.findRequiredViewAsType(source, R.id.cart_add_bg, "field 'cartAddBg'", LinearLayout.class);
    target.cartAddIcon = Utils.findRequiredViewAsType(source, R.id.cart_add_icon, "field 'cartAddIcon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewShoppingCartAddItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind sees null and throws instead of nulling twice.
    this.target = null;

    target.cartAddText = null;
    target.filterCategory = null;
    target.sortBtn = null;
    target.sizeBtn = null;
    target.priceBtn = null;
    target.addFilterView = null;
    target.outRefresh = null;
    target.productList = null;
    target.topBar = null;
    target.shimmerProducts = null;
    target.cartAddBg = null;
    target.cartAddIcon = null;
    target.container = null;

    // Removing the listeners drops the closures that reference target, so the views no longer keep
    // the activity reachable.
    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
    sizeBtnView.setOnClickListener(null);
    sizeBtnView = null;
    priceBtnView.setOnClickListener(null);
    priceBtnView = null;
  }
}
