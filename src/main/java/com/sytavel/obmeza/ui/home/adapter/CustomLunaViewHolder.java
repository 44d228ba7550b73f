/*
 * Wraps a ProductLunaCellVH so that its tracking module and position strings use custom_activity
 * names with a 1-based index, and binds the holder's position and data through that cell.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

public class CustomLunaViewHolder extends BaseHolder<ProductPojo> {
    private final ProductLunaCellVH cellHolder = new ProductLunaCellVH() {
        @Override
        public String getTrackingModule() {
            return "custom_activity-productlist-default-" + EventParams.formatThreeDigits(position + 1);
        }

        @Override
        protected String getTrackingPosition() {
            return "custom_activity-default-productlist-" + EventParams.formatThreeDigits(position + 1);
        }
    };

    public CustomLunaViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cell is initialised from the item view once, here, so it is ready before any
        // onBindView call.
        cellHolder.initWithView(itemView);
    }

    @Override
    protected void onBindView() {
        cellHolder.bind(mPosition, mPosition, mData);
    }
}
