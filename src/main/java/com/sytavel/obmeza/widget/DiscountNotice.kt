/*
 * A padded, pink-backed notice row with an icon and a title filled from a DiscountNotice bean.
 * setData requests the image at mini size only when img is non-null, and leaves the icon view as
 * it is otherwise. It sets the title from getText with an amount of one, and a null notice sets
 * the title to null.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.TitleIconBinding
import com.sytavel.obmeza.utils.DensityUtils
import java.math.BigDecimal

class DiscountNotice(context: Context) : ConstraintLayout(context) {

    var binding: TitleIconBinding? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.widget_discount_notice, this, true
        )
        val padding = DensityUtils.dpToPx(8f)
        this.setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.sp_pink2)
    }

    fun setData(notice: com.sytavel.obmeza.bean.DiscountNotice?) {
        notice?.img?.also { imageUrl ->
            binding?.icon?.let {
                ImageRequestFactory.requestSized(
                    it,
                    imageUrl,
                    ImageSizeHelper.getMiniSize()
                ).load()
            }
        }
        binding?.title?.text = notice?.getText(BigDecimal.ONE)
    }
}
