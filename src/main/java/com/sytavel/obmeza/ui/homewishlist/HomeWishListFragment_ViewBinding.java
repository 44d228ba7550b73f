/*
 * Binds the wishlist fragment's views: it looks up each required view, stores it in the target's
 * fields, and sends clicks on the cart icon and the back button to target.onClick. unbind clears
 * all of these fields and detaches both listeners. It can be called only once.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

public class HomeWishListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeWishListFragment target;

  private View cartIcon;

  private View back;

  @UiThread
  public HomeWishListFragment_ViewBinding(final HomeWishListFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout; the string names the field
    // in that error.
    target.topBarHeight = Utils.findRequiredView(source, R.id.top_bar_height, "field 'topBarHeight'");
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cart_icon, "field 'cartIcon' and method 'onClick'");
    target.cartIcon = Utils.castView(view, R.id.cart_icon, "field 'cartIcon'", ImageView.class);
    // Keeping the raw view lets unbind detach the listener after the target's field is cleared.
    cartIcon = view;
    // The debouncing listener drops clicks that arrive too soon after one just handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.outRefresh = Utils.findRequiredViewAsType(source, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
    target.wishList = Utils.findRequiredViewAsType(source, R.id.wish_list, "field 'wishList'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar_bg = Utils.findRequiredView(source, R.id.toolbar_bg, "field 'toolbar_bg'");
    target.wishListSkeleton = Utils.findRequiredViewAsType(source, R.id.wish_list_skeleton, "field 'wishListSkeleton'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWishListFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarHeight = null;
    target.topTitle = null;
    target.cartIcon = null;
    target.outRefresh = null;
    target.wishList = null;
    target.back = null;
    target.toolbar_bg = null;
    target.wishListSkeleton = null;

    // Removing the listeners releases the anonymous classes that still reference the fragment.
    cartIcon.setOnClickListener(null);
    cartIcon = null;
    back.setOnClickListener(null);
    back = null;
  }
}
