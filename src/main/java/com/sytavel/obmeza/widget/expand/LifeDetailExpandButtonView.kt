/*
 * Expand button that forwards clicks to the container and animates a label and an icon from the
 * animation fraction. Its content comes from a layout inflated into itself and bound through
 * ImageTextBinding2.
 */
package com.sytavel.obmeza.widget.expand

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.ImageTextBinding2
import com.sytavel.obmeza.widget.expand.inter.IExpandButtonInterface

/**
 * 生活详情页面的展开/折叠按钮
 */
class LifeDetailExpandButtonView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IExpandButtonInterface {
    private var mBinding: ImageTextBinding2? = null
    init {
        inflate(context, R.layout.view_life_detail_expand_button, this)
        mBinding = ImageTextBinding2.bind(this)
    }

    fun getAttrs(): AttributeSet? {
        return attrs
    }

    override fun setExpandClickListener(callback: () -> Unit) {
        setOnClickListener { callback() }
    }

    /**
     * expand is the target state. Alpha falls from 1 to 0.5 at the midpoint and rises back to 1,
     * and the label switches only in the second half, while the button is faded. The icon turns
     * from 0 to 180 degrees when expanding and from -180 to 0 degrees when collapsing; for
     * example, collapsing at fraction 0.25 gives -135. Each end angle matches the start of the
     * opposite animation.
     */
    override fun setExpandStatus(expand: Boolean, fraction: Float) {
        mBinding?.let {binding->
            if (fraction > 0.5) {
                binding.root.alpha = fraction
                if (expand) {
                    binding.textView.text = resources.getString(R.string.show_less_for_contest)
                } else {
                    binding.textView.text = resources.getString(R.string.show_more_for_contest)
                }
            } else {
                binding.root.alpha = 1 - fraction
            }

            binding.imageView.rotation = (if (expand) {
                fraction
            } else {
                fraction - 1
            }) * 180

        }
    }
}
