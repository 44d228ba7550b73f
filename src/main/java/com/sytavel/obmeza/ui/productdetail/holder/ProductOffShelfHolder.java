/*
 * Shows one recommended product cell by handing the work to a ProductCellVH that is bound to the
 * item view once, with only its tracking labels overridden. Both pit positions pass the one-based
 * list position through formatThreeDigits, and the older label also carries the product id. On
 * each bind, data is passed only when present, while the home position content is cleared every
 * time.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

public class ProductOffShelfHolder extends BaseHolder<ProductPojo> {

    private final ProductCellVH mProductCellVH;

   public ProductOffShelfHolder(@NonNull View itemView, PageUri pageUri) {
        super(itemView);
       mProductCellVH = new ProductCellVH(pageUri) {
           @Override
           protected String getPitPosition() {
               // Example: product id 12 at position 0 gives "product_detail-12-" followed by
               // formatThreeDigits(1).
               return "product_detail-" + sData.product_id + "-" + EventParams.formatThreeDigits(sPosition + 1);
           }

           @Override
           public String getNewPitPosition() {
               return String.format("product_detail-product_list-recommend-%s", EventParams.formatThreeDigits(sPosition + 1));
           }

           @Override
           public String getNewTrackName() {
               return "product_detail_recommend_product";
           }
       };
       mProductCellVH.bind(itemView);
    }

    @Override
    protected void onBindView() {
        if (mData != null)
        mProductCellVH.setData(mPosition, mData);
        mProductCellVH.setHomePositionContent(null);
    }
}
