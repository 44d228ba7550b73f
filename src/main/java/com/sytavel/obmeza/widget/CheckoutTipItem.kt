/*
 * Implements one tappable tip option inside a CheckoutTip. It shows a formatted price and keeps
 * the caller's original text as a view tag, which CheckoutTip.which reads back. Clicks are passed
 * to the nearest CheckoutTip ancestor. The mSelected state is pushed down to the child views so
 * that their selected-state drawables change.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.ItemCheckoutTipBinding
import com.sytavel.obmeza.utils.CommonUtils

class CheckoutTipItem : ConstraintLayout {
    constructor(context: Context) : super(context) {
        setBackgroundResource(R.drawable.checkout_tip_bg)
        setOnClickListener { findCheckoutTip()?.onItemClick(this) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(R.drawable.checkout_tip_bg)
        setOnClickListener { findCheckoutTip()?.onItemClick(this) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundResource(R.drawable.checkout_tip_bg)
        setOnClickListener { findCheckoutTip()?.onItemClick(this) }
    }

    /**
     * Walks up the view parents until it finds a CheckoutTip. It stops at the first parent that is
     * not a ViewGroup, such as the window root, and returns null when the item is detached, so the
     * click is then ignored.
     */
    private fun findCheckoutTip(): CheckoutTip? {
        var parent = parent
        while (parent != null) {
            if (parent is CheckoutTip) {
                return parent
            } else if (parent is ViewGroup) {
                parent = parent.parent
            } else {
                break
            }
        }
        return null
    }

    private val binding: ItemCheckoutTipBinding?
    var mSelected: Boolean = false
        set(value) {
            // The item, the check icon, the price text and the icon image all get the same
            // selected flag.
            field = value
            isSelected = value
            binding?.checkIcon?.isSelected = value
            binding?.priceText?.isSelected = value
            binding?.iconImage?.isSelected = value
            binding?.executePendingBindings()
        }

    init {
        val inflater = LayoutInflater.from(context)

        binding = DataBindingUtil.inflate(inflater, R.layout.item_checkout_tip, this, true)
    }

    /**
     * For example, " 3 " is shown as CommonUtils.formatPrice("$3"), while the tag keeps the
     * untrimmed " 3 ". A null text leaves the price unchanged but still sets a null tag.
     */
    fun setData(text: String?) {
        text?.let {
            var trimPrice = it.trim()
            binding?.priceText?.text = if (trimPrice.startsWith("$")) {
                CommonUtils.formatPrice(trimPrice)
            } else {
                CommonUtils.formatPrice("$$trimPrice")
            }
        }
        setTag(R.id.CheckoutTip, text)
    }
}
