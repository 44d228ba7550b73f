/*
 * Binds the cart's special offer info into a CartOfferInfoLayout created in code. The host context
 * must be a PageUri, or binding throws. Only special_offer_info is read from the response.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup
import androidx.annotation.Keep
import com.sytavel.obmeza.bean.CartResponse
import com.sytavel.obmeza.ui.shoppingcart.widget.CartOfferInfoLayout
import com.sytavel.obmeza.widget.list.BasicViewHolder
import page.PageUri

@Keep
class CartSecondTitleHolder(viewType: Int, itemView: ViewGroup) :
    BasicViewHolder<CartResponse>(CartOfferInfoLayout(itemView.context)) {

    override fun onBindViewHolder(position: Int, data: CartResponse) {
        if (itemView is CartOfferInfoLayout) {
            val view = itemView as CartOfferInfoLayout
            if (view.context is PageUri) {
                view.changeView(data.special_offer_info)
            } else {
                throw Exception("itemView.context !is IPageUri")
            }
        }
    }
}
