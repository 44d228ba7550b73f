/*
 * Row holder for cart recommendation products that hands each bound position and product to the
 * wrapped product card cell.
 */
package com.sytavel.obmeza.ui.presenters;

import android.view.View;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

class CartRecommendHolder extends BasicViewHolder<ProductPojo> {
    final CartRecommendPresenter presenter;

    CartRecommendHolder(CartRecommendPresenter presenter, View itemView, ProductCellVH productCardVH) {
        super(itemView, productCardVH);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(int position, ProductPojo data) {
        mProductCardVH.setData(position, data);
        // Home position content is set to null after the data, since this list supplies none.
        mProductCardVH.setHomePositionContent(null);
    }
}
