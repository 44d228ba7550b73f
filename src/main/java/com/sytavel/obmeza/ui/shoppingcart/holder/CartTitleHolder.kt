/*
 * Binds a ListWrapper into a CartTitleLinearLayout built in code. The wrapper's list is cast to
 * System_notification items and passed to addViewsFromNotificationList, then refreshViews is
 * called. The bind throws unless the view's context is a DialogHost, and it is skipped when
 * itemView is of another type.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup

import androidx.annotation.Keep

import com.sytavel.obmeza.bean.ListWrapper
import com.sytavel.obmeza.bean.System_notification
import com.sytavel.obmeza.ui.shoppingcart.widget.CartTitleLinearLayout
import com.sytavel.obmeza.widget.list.BasicViewHolder

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost

@Keep
class CartTitleHolder(inflate: Int, itemView: ViewGroup) :
    BasicViewHolder<ListWrapper>(CartTitleLinearLayout(itemView.context)) {

    override fun onBindViewHolder(position: Int, data: ListWrapper) {
        (itemView as? CartTitleLinearLayout)?.apply {
            if (context !is DialogHost) throw Exception("itemView.context !is IPageUri")
            addViewsFromNotificationList(data.list as List<System_notification>)
            refreshViews()
        }
    }

}
