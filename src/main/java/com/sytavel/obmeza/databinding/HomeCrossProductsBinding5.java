/*
 * Keeps final references to an ImageView, a HomeTitleView and a HomeCrossProductsRecycleView of
 * one layout so callers use them without lookups. A subclass resolves the views and supplies them
 * to the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;

public abstract class HomeCrossProductsBinding5 extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final HomeTitleView titleView;

  @NonNull
  public final HomeCrossProductsRecycleView productList;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding before the fields are
   * set; the three views arrive already resolved and are stored unchanged.
   */
  protected HomeCrossProductsBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, HomeTitleView titleView, HomeCrossProductsRecycleView productList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.titleView = titleView;
    this.productList = productList;
  }
}
