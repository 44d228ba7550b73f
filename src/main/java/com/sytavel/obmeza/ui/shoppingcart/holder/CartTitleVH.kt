/*
 * A view holder that shows the list of a ListWrapper in a TitleList and sends item clicks and
 * exposures to the hosting context, together with that context's page URI.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup
import androidx.annotation.Keep
import com.sytavel.obmeza.bean.ListWrapper
import com.sytavel.obmeza.bean.System_notification
import com.sytavel.obmeza.ui.view.ITitleList
import com.sytavel.obmeza.ui.view.TitleList
import com.sytavel.obmeza.widget.list.BasicViewHolder
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

@Keep
class CartTitleVH(adapterIdx: Int, itemView: ViewGroup) :
        BasicViewHolder<ListWrapper>(TitleList(itemView.context)) {

    override fun onBindViewHolder(i: Int, data: ListWrapper) {
        when (itemView) {
            is TitleList -> when {
                // Binding throws rather than skipping when the context lacks either interface,
                // because both casts below need it.
                itemView.context !is ITitleList || itemView.context !is IPageUri -> throw Exception(
                        "itemView.context !is ITitleList || itemView.context !is IPageUri"
                )

                else -> (itemView as TitleList).let { v ->
                    v.setItems(data.list as List<System_notification>, null)
                    v.bindItemClicks((v.context as ITitleList)::actionPreHandle, (v.context as ITitleList)::clickExposure, (v.context as IPageUri).pageUri())
                }
            }
        }
    }


}
