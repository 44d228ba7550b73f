/*
 * A notice row like DiscountNotice that hides its icon when the bean has no image and takes the
 * amount from the caller. Its padding is asymmetric and mirrored in right-to-left layouts.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.TextImageBinding
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.Util
import java.math.BigDecimal

class DiscountNotice3(context: Context) : ConstraintLayout(context) {

    var binding: TextImageBinding? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.widget_discount_notice3, this, true
        )
        setBackgroundResource(R.drawable.sp_pink2)
        val noEmptyPadding = DensityUtils.dpToPx(57f)
        val emptyPadding = DensityUtils.dpToPx(22f)
        // setPadding takes absolute left and right values, so the sides are swapped here to keep
        // the 57dp padding on the start side in both directions.
        if (Util.isRtl()) {
            this.setPadding(emptyPadding, 0, noEmptyPadding, 0)
        } else {
            this.setPadding(noEmptyPadding, 0, emptyPadding, 0)
        }
    }

    /**
     * Only margin-capable params are changed; other or null params are left as they are.
     */
    private fun setTextMarginStart(p: ViewGroup.LayoutParams?, isEmpty: Boolean) {
        if (p is ViewGroup.MarginLayoutParams) {
            p.marginStart = if (isEmpty) 0 else DensityUtils.dpToPx(8f)
        }
    }

    fun setData(notice: com.sytavel.obmeza.bean.DiscountNotice?, amount: BigDecimal?) {
        val p = binding?.titleText?.layoutParams
        // This is true for a null notice, a null img or an empty string. In that case the icon is
        // gone and the text loses its 8dp start margin, so it sits at the start edge.
        val isEmpty = TextUtils.isEmpty(notice?.img)
        setTextMarginStart(p, isEmpty)
        if (isEmpty) {
            binding?.iconView?.visibility = View.GONE
        } else {
            binding?.iconView?.visibility = View.VISIBLE
            notice?.img?.also { imageUrl ->
                binding?.iconView?.let {
                    ImageRequestFactory.requestSized(
                        it,
                        imageUrl,
                        ImageSizeHelper.getMiniSize()
                    ).load()
                }
            }
        }
        binding?.titleText?.text = notice?.getText(amount)
    }
}
