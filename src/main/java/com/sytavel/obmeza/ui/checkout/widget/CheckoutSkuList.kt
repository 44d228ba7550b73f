/*
 * Shows a quantity text through data binding and up to three product thumbnails, and forwards taps
 * on the whole layout to a listener.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Cart_records
import com.sytavel.obmeza.databinding.CheckoutSkuListBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.callback.Action2
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions
import android.widget.LinearLayout

class CheckoutSkuList(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {
    var binding : CheckoutSkuListBinding? = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_widget_sku_list,this,true)

    fun refreshViewByData(data: String) {
        binding?.skuQuantity = data
        // Forces the binding to apply the new quantity now rather than on the next frame.
        binding?.executePendingBindings()
    }

    fun refreshSkuImageByData(data: List<Cart_records>?) {
        // Clearing all three slots first stops images from a longer earlier list lingering; e.g.
        // two records fill the first two slots and leave the third blank, and records past the
        // third are ignored.
        binding?.ivSku1?.setImageDrawable(null)
        binding?.ivSku2?.setImageDrawable(null)
        binding?.ivSku3?.setImageDrawable(null)
        val size = data?.size ?: 0
        if (size > 0) {
            binding?.ivSku1?.let { ImageLoader.loadImage(it, data?.getOrNull(0)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dp(40f)) }
        }
        if (size > 1) {
            binding?.ivSku2?.let { ImageLoader.loadImage(it, data?.getOrNull(1)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dp(40f)) }
        }
        if (size > 2) {
            binding?.ivSku3?.let { ImageLoader.loadImage(it, data?.getOrNull(2)?.icon, ImageOptions.THUMBNAIL, CommonUtils.dp(40f)) }
        }
    }

    fun setClipViewCornerRadius() {
        DensityUtils.setRoundCorners(this, DensityUtils.dpToPx(5f))
        // The cast requires this view to sit in a LinearLayout with layout params already set;
        // reassigning them applies the 10dp side margins.
        var lp = layoutParams as LinearLayout.LayoutParams
        lp.marginStart = DensityUtils.dpToPx(10f)
        lp.marginEnd = DensityUtils.dpToPx(10f)
        layoutParams = lp
    }

    fun setListener(listener: Action2) {
        // Replaces any earlier click listener on this layout.
        setOnClickListener {
            listener.onCall()
        }
    }
}
