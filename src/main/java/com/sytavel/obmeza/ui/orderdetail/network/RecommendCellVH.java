/*
 * Product cell for order recommendations whose pit position uses the same key formula as
 * OrderRecommendExecutor.putProductKey, so recorded keys and cell positions match.
 */
package com.sytavel.obmeza.ui.orderdetail.network;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import page.PageUri;

class RecommendCellVH extends ProductCellVH{
    final OrderRecommendExecutor executor;

    RecommendCellVH(OrderRecommendExecutor excutor, PageUri pageUri) {
        super(pageUri);
        this.executor = excutor;
    }


    @Override
    public String getPitPosition() {
        return pageUri.buildPitKey(OrderRecommendExecutor.class.hashCode(), sData.childPosition, sData.product_id);
    }
}
