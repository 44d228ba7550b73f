/*
 * Observes the product detail response. Apart from the activity validity check on success, it does
 * nothing with the response, and errors produce no action.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.content.Context;

import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

class ProductDetailLoadCallback extends BaseObserver<ProductDetailResponse> {
   final ProductDetailActivity2 activity;
    ProductDetailLoadCallback(ProductDetailActivity2 activity, Context cxt) {
        super(cxt);
        this.activity = activity;
    }

    @Override
    public void onResponse(ProductDetailResponse productDetailResponse) {
       if(activity.isActivityInvalid())return;

    }

    @Override
    public void onErrors(Throwable e) {

    }
}
