/*
 * Shows up to three SKU thumbnails and a quantity label for the checkout summary, with one click
 * action for the whole view. init inflates the data-binding layout and attaches it to this view,
 * and every later call reaches the views through that binding with safe calls.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Cart_records
import com.sytavel.obmeza.databinding.CheckoutSkuListBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.function.ClickCallback
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions

class CheckoutSkuList(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet) {
    var binding: CheckoutSkuListBinding?

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkout_sku_list, this, true)
    }

    /**
     * Clears all three images first, so slots that a shorter list leaves unused don't keep old
     * thumbnails. It then fills the slots in order from the first icons and ignores items past the
     * third. Each load ends with ?: return, so a null result from let, as with a missing binding
     * or view, stops the later slots.
     */
    fun refreshSkuImageByData(list: List<Cart_records>?) {
        binding?.ivSku1?.setImageDrawable(null)
        binding?.ivSku2?.setImageDrawable(null)
        binding?.ivSku3?.setImageDrawable(null)

        val size = list?.size ?: 0
        when {
            size > 2 -> {
                binding?.ivSku1?.let { ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f)) } ?: return
                binding?.ivSku2?.let{ ImageLoader.loadImage(it, list?.getOrNull(1)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f)) } ?: return
                binding?.ivSku3?.let{ ImageLoader.loadImage(it, list?.getOrNull(2)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f))  }
            }
            size > 1 -> {
                binding?.ivSku1?.let{ ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f))  } ?: return
                binding?.ivSku2?.let{ ImageLoader.loadImage(it, list?.getOrNull(1)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f))  }
            }
            size > 0 -> {
                binding?.ivSku1?.let{ ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40f))  }
            }
        }
    }

    fun refreshViewByData(skuQuantity: String) {
        binding?.setSkuQuantity(skuQuantity)
        // executePendingBindings applies the new quantity at once instead of on the next frame.
        binding?.executePendingBindings()
    }

    fun setListener(listener: ClickCallback) {
        this.setOnClickListener {
            listener.call()
        }
    }
}
