/*
 * RecyclerView holder that shows one recommended product through an anonymous ProductCellVH. The
 * cell has colour blocks turned off and reports a pit position prefixed with
 * "order_confirmation-". The constructor inflates the cell layout as itemView and attaches the
 * cell to it, and onBindViewHolder forwards the position and product.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

public class ConfirmRecommendHolder extends RecyclerView.ViewHolder {
    private final ProductCellVH productCell = new ProductCellVH() {
        @Override
        public boolean isNeedColorBlocks() {
            return false;
        }

        @Override
        public String getPitPosition() {
            // One is added to sPosition before formatting, so the item at sPosition 0 is reported
            // as position 1.
            return "order_confirmation-" + EventParams.formatPosition(sPosition+1);
        }
    };

    public ConfirmRecommendHolder(ViewGroup parent, long categoryId) {
        super(ProductCellVH.inflate(parent));

        productCell.bind(itemView);
    }

    public void onBindViewHolder(int position, ProductPojo product) {
        productCell.setData(position, product);
    }
}
