/*
 * Exposes six views of one layout as final fields: a PatStateButton, a HomeTitleView, a
 * PatRoundImageView, a TextView and two list widgets, one a HomeCrossProductsRecycleView and one a
 * plain RecyclerView. A subclass finds the views and passes them in; callers then use the fields
 * directly, and productList and listView are separate views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home_new.widget.HomeCrossProductsRecycleView;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

public abstract class HomeTitleBinding3 extends ViewDataBinding {
  @NonNull
  public final PatStateButton moreButton;

  @NonNull
  public final HomeTitleView titleView;

  @NonNull
  public final PatRoundImageView avatarImage;

  @NonNull
  public final HomeCrossProductsRecycleView productList;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView labelText;

  /**
   * Calls the ViewDataBinding constructor first, as Java requires, then assigns the six views;
   * argument order must match the parameter list, because the two list parameters have different
   * types but are easy to swap.
   */
  protected HomeTitleBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      PatStateButton moreButton, HomeTitleView titleView, PatRoundImageView avatarImage,
      HomeCrossProductsRecycleView productList, RecyclerView listView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreButton = moreButton;
    this.titleView = titleView;
    this.avatarImage = avatarImage;
    this.productList = productList;
    this.listView = listView;
    this.labelText = labelText;
  }
}
