/*
 * Shows a recommended product in the cart list by delegating to a ProductCellVH built over an
 * inflated product cell, with colour blocks turned off and a tracking position prefixed
 * "shoppingcart-recommend-".
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public final class CartRecommendProductHolder extends BasicViewHolder<ProductPojo> {
    @Keep
    public CartRecommendProductHolder(int viewType, @NonNull ViewGroup parent) {
        super(ProductCellVH.inflate(parent), new ProductCellVH() {
            @Override
            public boolean isNeedColorBlocks() {
                return false;
            }

            @Override
            public String getPitPosition() {
                // The position is the item's childPosition plus one, so childPosition 0 reports
                // position 1.
                return "shoppingcart-recommend-" + TrackUtils.formatPosition(sData.childPosition + 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, ProductPojo data) {
        // Sets the product first, then clears the home position content by passing null.
        mProductCardVH.setData(position, data);
        mProductCardVH.setHomePositionContent(null);
    }
}
