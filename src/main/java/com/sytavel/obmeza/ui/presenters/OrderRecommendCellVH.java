/*
 * Product card cell for order recommendations. Its pit key combines the OrderRecommendPresenter
 * class hash with the product's child position and id, matching
 * OrderRecommendPresenter.collectPitPosition.
 */
package com.sytavel.obmeza.ui.presenters;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.notify.AllNotificationAct;

import page.PageUri;

class OrderRecommendCellVH extends ProductCellVH {

    final OrderRecommendPresenter presenter;

    OrderRecommendCellVH(OrderRecommendPresenter presenter, PageUri pageUri) {
        super(pageUri);
        this.presenter = presenter;
    }

    @Override
    public String getPitPosition() {
        return pageUri.buildPitPosition(OrderRecommendPresenter.class.hashCode(), sData.childPosition, sData.product_id);
    }

    @Override
    public boolean isNeedColorBlocks() {
        AllNotificationAct.class.equals(itemView.getContext().getClass());
        // Color blocks are requested whatever the hosting context is.
        return true;
    }
}
