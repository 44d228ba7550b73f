/*
 * Shows the checkout address block using the checkout_address data binding, which is inflated and
 * attached to this layout on construction. Callers push text through the refresh methods, which
 * set binding variables and execute them at once. Callers also wire click callbacks and switch
 * between the add-address view and the address-info view.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.CheckoutAddressBinding
import com.sytavel.obmeza.utils.function.ClickCallback
import com.sytavel.obmeza.utils.TrackUtils
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutAddress(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {
    var binding: CheckoutAddressBinding? = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_address, this, true)

    val iPageUri: IPageUri?
        get() = if (context is IPageUri) context as IPageUri else null

    fun refreshShippingViewByData( shippingFee: Spanned) {
        // Converting to a string drops any styling spans.
        binding?.shippingFee = shippingFee.toString()
        binding?.executePendingBindings()
    }

    fun refreshViewByData(row1: String, row2: String, row3: String) {
        binding?.row1 = row1
        binding?.row2 = row2
        binding?.row3 = row3
        binding?.executePendingBindings()
    }

    fun setListener(add: ClickCallback, info: ClickCallback, shippingFee: ClickCallback) {
        binding?.addAddress?.setOnClickListener {
            iPageUri?.also {
                // The click is tracked before add.call() runs.
                TrackUtils.trackClick(
                    it.pageName,
                    it.pageId,
                    "",
                    "click_checkout_add_address"
                )
            }
            add.call()
        }
        binding?.addressInfo?.setOnClickListener {
            info.call()
        }
        binding?.shippingFeeView?.setOnClickListener {
            shippingFee.call()
        }
    }

    /**
     * The two views are mutually exclusive: true shows add-address and hides the address info, and
     * false does the reverse. Because this takes a Boolean, it overloads View.setVisibility(Int)
     * instead of overriding it.
     */
    fun setVisibility(visible: Boolean) {
        binding?.addAddress?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.addressInfo?.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
