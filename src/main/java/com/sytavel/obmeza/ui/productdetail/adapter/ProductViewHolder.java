/*
 * Recycler view holder for a recommended product card on the detail page. Drawing is delegated to
 * an anonymous ProductCellVH that is bound once to itemView in the constructor. Its overrides turn
 * on colour blocks and supply detail-page tracking names built from the cell's position and data.
 * bindProduct stores the product and position as view tags and hands them to the cell, and
 * updateLikeStatus forwards like changes to the same cell.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    private final ProductCellVH productCell = new ProductCellVH() {
        @Override
        public boolean isNeedColorBlocks() {
            return true;
        }

        @Override
        public String getNewPitPosition() {
            // The position is made one-based before formatting, so sPosition 0 is formatted as 1.
            return String.format("product_detail-product_list-recommend-%s",
                    EventParams.formatThreeDigits(sPosition + 1));
        }

        @Override
        public String getPitPosition() {
            // Reads sData, which the cell holds only after bindProduct has called setData.
            return "product_detail-" + sData.product_id + "-" +
                    EventParams.formatThreeDigits(sPosition + 1);
        }

        @Override
        public String getNewTrackName() {
            return "product_detail_recommend_product";
        }
    };

    public ProductViewHolder(ViewGroup parent, long productId) {
        super(ProductCellVH.inflate(parent));
        productCell.bind(itemView);
    }

    public void bindProduct(int section, int position, ProductPojo item) {
        // Tags keyed by resource id let code that holds only the view read back the product and
        // its position.
        itemView.setTag(R.id.product_detail_recommend_product_id, item);
        itemView.setTag(R.id.product_detail_recommend_product_position, position);
        productCell.setData(position, item);
        productCell.setHomePositionContent(null);
    }

    public void updateLikeStatus(boolean like, int position) {
        productCell.onLikeStatusUpdated(like, position);
    }

}
