/*
 * Wraps each inflated item_review row in an OrderReviewViewHolder built once with two review track
 * ids, then hands every bind of an OrderItemBean to it.
 */
package com.sytavel.obmeza.ui.orders.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.OrderItemBean
import com.sytavel.obmeza.dialog.OrderReviewViewHolder
import com.sytavel.obmeza.widget.list.BasicViewHolder

@Keep
class ReviewHolder2(parent: ViewGroup, viewType: Int) : BasicViewHolder<OrderItemBean>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)) {

    private var view: OrderReviewViewHolder? = null

    init {
        val config =  OrderReviewViewHolder.ReviewTrackConfig()
        config.setWriteReviewTrackId("click_reviews-ready_for_review_product-001")
        config.setSeeReviewTrackId("click_reviews_view_my_review-001")
        view = OrderReviewViewHolder(context, itemView, config)
    }

    override fun onBindViewHolder(position: Int, data: OrderItemBean) {
        // view is assigned in init before any bind can happen, so the null-safe call only
        // satisfies its nullable type.
        view?.bind(position, data)
    }

}
