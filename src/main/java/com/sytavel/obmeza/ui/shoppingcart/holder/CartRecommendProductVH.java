package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * 购物车推荐商品VH
 */
public final class CartRecommendProductVH extends BasicViewHolder<ProductPojo> {
    /**
     * Kept from code shrinking; viewType is not used.
     */
    @Keep
    public CartRecommendProductVH(int viewType, @NonNull ViewGroup parent) {
        // The card's tracking position adds one to the card position, so card 0 is reported as
        // position 1 under the shoppingcart-recommend prefix.
        super(ProductCellVH.inflate(parent), new ProductCellVH() {
            @Override
            public String getPitPosition() {
                return "shoppingcart-recommend-" + TrackUtils.formatPosition(sPosition + 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, ProductPojo data) {
        mProductCardVH.setData(position, data);
        mProductCardVH.setHomePositionContent(null);
    }
}
