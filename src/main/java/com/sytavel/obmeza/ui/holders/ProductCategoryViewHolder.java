/*
 * Shows a product in a category list by handing the row to a ProductCellVH. The constructor
 * inflates the cell, builds the helper with a position-tracking override and binds it to itemView.
 * onBindViewHolder then passes each item to that helper.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.view.ViewGroup;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

public class ProductCategoryViewHolder extends MyBaseViewHolder<ProductPojo> {

    private final ProductCellVH mProductCardVH;
    private ProductPojo bean;

    public ProductCategoryViewHolder(ListAdapter<ProductPojo> adapter, ViewGroup parent, List<ProductPojo> adapterData, View bottom, OnItemClickListener onItemClickListener) {
        super(adapter, parent, adapterData, ProductCellVH.inflate(parent), onItemClickListener);
        // The hosting context must be a DialogHost; any other context makes this cast throw
        // ClassCastException when the holder is created.
        DialogHost context = (DialogHost) parent.getContext();

        mProductCardVH = new ProductCellVH() {
            @Override
            public String getPitPosition() {
                return context.buildPitPosition(0, sPosition, 0L);
            }
        };
        // Runs after super, which sets itemView to the view returned by ProductCellVH.inflate.
        mProductCardVH.bind(itemView);
    }

    @Override
    public void onBindViewHolder(int position, ProductPojo bean) {
        this.bean = bean;
        mProductCardVH.setData(position, bean);
        mProductCardVH.setHomePositionContent(null);
    }
}
