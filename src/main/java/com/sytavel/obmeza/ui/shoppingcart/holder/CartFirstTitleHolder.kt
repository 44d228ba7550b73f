/*
 * Binds a list of system notifications into a CartTitleLinearLayout that the holder builds in code
 * instead of inflating a layout. Each bind adds views from the list and then refreshes them.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup
import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ListWrapper
import com.sytavel.obmeza.bean.System_notification
import com.sytavel.obmeza.ui.shoppingcart.widget.CartTitleLinearLayout
import com.sytavel.obmeza.widget.list.BasicViewHolder
import page.PageUri

@Keep
class CartFirstTitleHolder(viewType: Int, itemView: ViewGroup) :
    BasicViewHolder<ListWrapper>(CartTitleLinearLayout(itemView.context)) {

    override fun onBindViewHolder(position: Int, data: ListWrapper) {
        if (itemView is CartTitleLinearLayout) {
            val view = itemView as CartTitleLinearLayout

            // Binding requires a PageUri host, and any other context throws here.
            if (view.context !is PageUri) {
                throw Exception("itemView.context !is IPageUri")
            }

            // The cast is unchecked, so a list holding other types fails only when its elements
            // are used.
            @Suppress("UNCHECKED_CAST")
            view.addViewsFromNotificationList(data.list as List<System_notification>)
            view.refreshViews()
        }
    }
}
