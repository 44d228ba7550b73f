/*
 * Binds a home-feed module with a title header and a row of products. The constructor gives both
 * child views the shared exposure tracker and adds 16 design-dp of bottom padding under the
 * title's first child, which it casts to ConstraintLayout. onBindView sets vertical padding from
 * the module's margin, binds the title, and passes the front products and the display-number flag
 * to the product row. exposureHolder reports nothing for this holder.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding;
import com.sytavel.obmeza.ui.home.module.NoSceneProductList;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;

public class  HomeNoSceneProductListHolder extends BaseHomeHolder<NoSceneProductList, HomeCrossProductsBinding> {

  public HomeNoSceneProductListHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.home_recycle_item_no_scene_product_list, exposureMgr);
    binding.title.setExposureMgr(this.exposureMgr);
    ConstraintLayout customTitleLayout = (ConstraintLayout) binding.title.getChildAt(0);
    customTitleLayout.setPadding(0, 0, 0, ViewUtils.designDpToPx(16));
    binding.crossProducts.setExposureMgr(this.exposureMgr);
  }


  @Override
  protected void onBindView() {
    super.onBindView();
    if (data == null) {
      return;
    }
    if (data.getMargin() != null) {
      data.getMargin().setPaddingVerticalRelative(itemView, density);
    }
    binding.title.bindHomeTitle(data, item);

    if (data.getFront_products() != null) {
      boolean display_number = false;
      // The display-number flag stays false when the product config or its flag is missing.
      if (data.getProduct() != null && data.getProduct().getDisplay_number() != null) {
        display_number = data.getProduct().getDisplay_number();
      }
      binding.crossProducts.bindData(data.getFront_products(), item, display_number);
    }
  }

  @Override
  protected Class<NoSceneProductList> getDataClass() {
    return NoSceneProductList.class;
  }

  @Override
  public void exposureHolder(int viewHolderPosition, int position) {

  }
}
