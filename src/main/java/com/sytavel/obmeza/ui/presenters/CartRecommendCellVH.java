/*
 * Product card cell for cart recommendations; it always requests color blocks.
 */
package com.sytavel.obmeza.ui.presenters;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import page.PageUri;

class CartRecommendCellVH extends ProductCellVH {

    final CartRecommendPresenter presenter;

    CartRecommendCellVH(CartRecommendPresenter presenter, PageUri pageUri) {
        super(pageUri);
        this.presenter = presenter;
    }

    @Override
    public String getPitPosition() {
        // Built from the same three arguments as CartRecommendPresenter.collectPitPosition, so the
        // key this cell reports matches the one collected for its product.
        return pageUri.buildPitPosition(CartRecommendPresenter.class.hashCode(), sData.childPosition, sData.product_id);
    }

    @Override
    public boolean isNeedColorBlocks() {
        return true;
    }
}
