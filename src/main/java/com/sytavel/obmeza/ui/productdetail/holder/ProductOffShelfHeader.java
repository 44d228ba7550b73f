/*
 * Holder for a ProductPojo row whose bind step changes nothing, so the view keeps its layout
 * exactly as inflated.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;

public class ProductOffShelfHeader extends BaseHolder<ProductPojo> {


    public ProductOffShelfHeader(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindView() {

    }
}
