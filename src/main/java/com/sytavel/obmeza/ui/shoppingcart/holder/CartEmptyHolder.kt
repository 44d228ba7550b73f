/*
 * Binds the empty-cart row: a shipping message and a start-shopping button, both passed through
 * Util.formatCurrencyDefault before display. The button only broadcasts an event, so the holder
 * needs no reference to the screen that reacts to it.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.cardinfo.EmptyInfo
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.widget.list.BasicViewHolder
import com.obmeza.lib_patui.widget.button.PatStateButton
import event.EmptyCartEvent

@Keep
class CartEmptyHolder(viewType: Int, parent: ViewGroup) : BasicViewHolder<EmptyInfo>(
    LayoutInflater.from(parent.context)
        .inflate(
            R.layout.shoppingcart_recycle_item_cart_empty_new, parent, false
        )
) {
    /**
     * Both views are looked up once, at construction, and reused on every bind.
     */
    private val mTvShippingInfo: TextView = itemView.findViewById(R.id.tv_shipping_info)
    private val mBtnStartShopping: PatStateButton = itemView.findViewById(R.id.btn_start_shopping)

    override fun onBindViewHolder(position: Int, data: EmptyInfo) {
        mTvShippingInfo.text = Util.formatCurrencyDefault(data.message)
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the go_shopping
        // string resource. Any other title is shown as given, after formatting.
        if (TextUtils.isEmpty(data.button_title)) {
            mBtnStartShopping.text =
                Util.formatCurrencyDefault(context.getString(R.string.go_shopping))
        } else {
            mBtnStartShopping.text = Util.formatCurrencyDefault(data.button_title)
        }
        // The listener is replaced on each bind. The click only posts EmptyCartEvent and leaves
        // navigation to subscribers.
        mBtnStartShopping.setOnClickListener {
            RxBus.getInstance().post(EmptyCartEvent())
        }
    }

}
