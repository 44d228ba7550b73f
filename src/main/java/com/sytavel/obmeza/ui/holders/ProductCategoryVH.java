/*
 * Shows a product in a category list by delegating all layout and data work to a ProductCellVH.
 * The constructor inflates the cell view and wraps it in an anonymous ProductCellVH that reports
 * tracking positions from the hosting screen. That helper is bound to the row once, and each bind
 * passes the position and product through to it.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;

import page.PageUri;

import java.util.List;

public class ProductCategoryVH extends MyBaseViewHolder<ProductPojo> {
  private final ProductCellVH mProductCellVH;

  public ProductCategoryVH(ListAdapter<ProductPojo> adapter, ViewGroup recyclerView, List<ProductPojo> data, View headerView, OnItemClickListener2 onItemClickListener2) {
    super(adapter, recyclerView, data, ProductCellVH.inflate(recyclerView), onItemClickListener2);
    // The recycler's context must implement PageUri; any other host makes this cast throw
    // ClassCastException.
    PageUri context = (PageUri) recyclerView.getContext();
    mProductCellVH = new ProductCellVH() {
      @Override
      public String getNewColorPitPosition() {
        // Outside ProductNewCategoryDetailsAct, both new position ids are empty strings.
        return context instanceof ProductNewCategoryDetailsAct ? ((ProductNewCategoryDetailsAct)context).getProductListTrackId(0, sPosition,0L) : "";
      }

      @Override
      public String getNewPitPosition() {
        return context instanceof ProductNewCategoryDetailsAct ? ((ProductNewCategoryDetailsAct)context).getProductListTrackName(0, sPosition,0L) : "";
      }
      
      @Override
      public boolean isShowInCategory() {
        return true;
      }

      @Override
      public String getPitPosition() {
        // The position string comes from the host screen, built from sPosition with fixed zero
        // arguments on either side.
        return context.buildPitPosition(0, sPosition, 0L);
      }
    };
    mProductCellVH.bind(itemView);
  }

  private ProductPojo bean;

  @Override
  public void onBindViewHolder(int position, ProductPojo info) {
    bean = info;
    mProductCellVH.setData(position,  info);
    mProductCellVH.setHomePositionContent(null);
  }
}
