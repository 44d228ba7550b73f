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
import com.sytavel.obmeza.utils.callback.ClickCallback
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions

/**
 * Shows thumbnails of up to three cart records plus a quantity label. A click anywhere on the view
 * goes to one listener.
 */
class CheckoutSkuList(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet) {
    var binding: CheckoutSkuListBinding?

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkout_sku_list, this, true)
    }

    fun refreshSkuImageByData(list: List<Cart_records>?) {
        // All three slots are cleared first so that a shorter list does not leave images from an
        // earlier call. With a null or empty list, all three stay empty.
        binding?.skuImage1?.setImageDrawable(null)
        binding?.skuImage2?.setImageDrawable(null)
        binding?.skuImage3?.setImageDrawable(null)

        val size = list?.size ?: 0
        when {
            // Only the first three records are shown. For example, five records fill all three
            // slots and two records fill slots 1 and 2.
            size > 2 -> {
                binding?.skuImage1?.let { ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40)) } ?: return
                binding?.skuImage2?.let{ ImageLoader.loadImage(it, list?.getOrNull(1)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40)) } ?: return
                binding?.skuImage3?.let{ ImageLoader.loadImage(it, list?.getOrNull(2)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40))  }
            }
            size > 1 -> {
                binding?.skuImage1?.let{ ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40))  } ?: return
                binding?.skuImage2?.let{ ImageLoader.loadImage(it, list?.getOrNull(1)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40))  }
            }
            size > 0 -> {
                binding?.skuImage1?.let{ ImageLoader.loadImage(it, list?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dpToPx(40))  }
            }
        }
    }

    fun refreshViewByData(skuQuantity: String) {
        binding?.setSkuQuantity(skuQuantity)
        // Forces the quantity binding to apply now instead of on the next frame.
        binding?.executePendingBindings()
    }

    fun setListener(listener: ClickCallback) {
        // Replaces any click listener set earlier on this view.
        this.setOnClickListener {
            listener.onClick()
        }
    }
}
