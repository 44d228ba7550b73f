/*
 * Binds a cart response to a list row that wraps a VoucherLayout1, which is set up once in init.
 * On each bind, the layout is refreshed only when the data differs from the last bound value, and
 * a 5 dp offset is applied to the row again.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.ViewGroup
import com.sytavel.obmeza.bean.CartResponse
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.ViewUtils
import com.sytavel.obmeza.widget.VoucherLayout1
import com.sytavel.obmeza.widget.list.BasicViewHolder

class VoucherHolder(parent: ViewGroup, viewType: Int) : BasicViewHolder<CartResponse>(VoucherLayout1(parent.context, null)) {
    init {
        (itemView as? VoucherLayout1)?.initViewByData(context)
    }

    private var boundData: CartResponse? = null
    override fun onBindViewHolder(position: Int, data: CartResponse) {
        (itemView as? VoucherLayout1)?.also {
            // The check uses equals, so an equal CartResponse skips the refresh. boundData starts
            // null, so the first bind always refreshes.
            if (boundData != data) {
                it.updateViewByData(context, data)
            }
        }
        ViewUtils.applyOffset(itemView, CommonUtils.dp2px(5f))
        boundData = data
    }
}
