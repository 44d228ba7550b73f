/*
 * List holder for a recommended product; binding goes to the inherited mProductCardVH.
 */
package com.sytavel.obmeza.ui.orderdetail.network;

import android.view.View;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

class RecommendProductHolder extends BasicViewHolder<ProductPojo> {


    final OrderRecommendExecutor executor;

    RecommendProductHolder(OrderRecommendExecutor executor, View root, ProductCellVH vh) {
        super(root, vh);
        this.executor = executor;
    }


    @Override
    public void onBindViewHolder(int poi, ProductPojo data) {
        // Passes the position and product to the card, then passes null to setHomePositionContent.
        mProductCardVH.setData(poi, data);
        mProductCardVH.setHomePositionContent(null);
    }
}
