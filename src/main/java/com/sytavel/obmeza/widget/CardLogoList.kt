/*
 * Shows a horizontal row of remote logo images. setData reuses child ImageViews across calls and
 * gives them fixed icon dimensions, 5dp gaps and 10dp outer margins. An optional start-margin
 * attribute switches the row from centred to start-aligned and sets the first logo's start margin.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.sytavel.obmeza.R
import com.sytavel.obmeza.utils.DensityUtils
import com.obmeza.lib_imageloader.ImageLoaderManager

class CardLogoList(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Sentinel for an unset margin attribute. These property initialisers run before init because
     * they are declared above it, so the value getAttr reads is not overwritten by the 0
     * initialiser.
     */
    private val INVALID_MARGIN = -1
    private var marginStart: Int? = 0

    init {
        getAttr(attrs)
        val padding = DensityUtils.dpToPx(2f)
        this.setPadding(0, padding, 0, padding)
        gravity = if (marginStart == INVALID_MARGIN) {
            Gravity.CENTER
        } else {
            Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    private fun generateImageView(): ImageView {
        return ImageView(context)
    }

    private fun generateLayoutParams(): LayoutParams {
        return LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_width),
                context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_height)
        )
    }

    private fun getAttr(attrs: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.CardLogoList)
        // Reads the style attribute at index 0, or -1 when it is absent.
        marginStart = typedArray?.getDimensionPixelOffset(0, INVALID_MARGIN)

        // 回收内存
        typedArray?.recycle()
    }

    fun setData(data: List<String>?) {
        val logoCount = data?.size ?: 0
        // 超出部分移除
        while (childCount > logoCount) {
            removeViewAt(childCount - 1)
        }

        // 不足部分添加
        val needAddCount = logoCount - childCount
        for (i in 0 until needAddCount) {
            addView(
                    generateImageView(),
                    generateLayoutParams()
            )
        }
        // 填充图片
        val size = childCount
        // Margins are reassigned on every call because a reused child can move between first,
        // middle and last. With the attribute unset, three logos get (10, 5), (5, 5) and (5, 10)
        // dp. A single logo takes only the first branch and ends with a 5dp end margin.
        for (i in 0 until size) {
            val view = getChildAt(i)
            if (i == 0) {
                (view.layoutParams as LayoutParams).marginStart = when (marginStart) {
                    INVALID_MARGIN -> DensityUtils.dpToPx(10f)
                    else -> marginStart ?: 0
                }
                (view.layoutParams as LayoutParams).marginEnd = DensityUtils.dpToPx(5f)
            } else if (i == childCount - 1) {
                (view.layoutParams as LayoutParams).marginStart = DensityUtils.dpToPx(5f)
                (view.layoutParams as LayoutParams).marginEnd = DensityUtils.dpToPx(10f)
            } else {
                (view.layoutParams as LayoutParams).marginStart = DensityUtils.dpToPx(5f)
                (view.layoutParams as LayoutParams).marginEnd = DensityUtils.dpToPx(5f)
            }
            // Null data has already removed every child above, so this runs only for existing
            // entries; the icon width is passed on to the loader.
            data?.getOrNull(i)?.let {
                ImageLoaderManager.getInstance().loadWithPlaceholder(
                    context,
                    view as ImageView,
                    it,
                    context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_width)
                )
            }
        }
    }
}
