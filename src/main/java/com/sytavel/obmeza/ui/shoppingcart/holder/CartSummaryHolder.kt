/*
 * Passes the whole cart response and the holder's context to a CartOrderSummaryView built in code.
 * The safe cast makes binding do nothing if the item view were of another type.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup
import com.sytavel.obmeza.bean.CartResponse
import com.sytavel.obmeza.ui.shoppingcart.widget.CartOrderSummaryView
import com.sytavel.obmeza.widget.list.BasicViewHolder

class CartSummaryHolder(parent: ViewGroup, viewType: Int) :
    BasicViewHolder<CartResponse>(CartOrderSummaryView(parent.context, null)) {

    private var mCartResponse: CartResponse? = null

    override fun onBindViewHolder(position: Int, data: CartResponse) {
        (itemView as? CartOrderSummaryView)?.initData(context, data)
    }

}
