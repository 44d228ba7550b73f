/*
 * Row holder whose view is a ProductDetailReview; bindReview passes the id and review info
 * straight to that view's initViewByData, so the holder keeps no state beyond the view.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.widget.ProductDetailReview

class ProductDetailReviewHolder(private val mItemView: ProductDetailReview) : RecyclerView.ViewHolder(mItemView) {

    fun bindReview(id: Long?, reviewInfo: ProductDetailResponse.Review_info) {
        mItemView.initViewByData(id, reviewInfo)
    }
}
