/*
 * Connects the product list and the refresh layout of a FreeProductActivity to views found in its
 * layout, and sets both fields back to null on unbind. The one-argument constructor searches from
 * the window's decor view. Unbind works only once: it clears the target first, so a second call
 * finds null and throws.
 */
package com.sytavel.obmeza.ui.freeproduct;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.SwipeAndPullRefreshLayout;

public class FreeProductActivity_ViewBinding implements Unbinder {
  private FreeProductActivity target;

  @UiThread
  public FreeProductActivity_ViewBinding(FreeProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeProductActivity_ViewBinding(FreeProductActivity target, View source) {
    this.target = target;

    target.recycle_products = Utils.findRequiredViewAsType(source, R.id.recycle_products, "field 'recycle_products'", FooterWrapperRecycleView.class);
    target.mSwipeRecommend = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRecommend'", SwipeAndPullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_products = null;
    target.mSwipeRecommend = null;
  }
}
