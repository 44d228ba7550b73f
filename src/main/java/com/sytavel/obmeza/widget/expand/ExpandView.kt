/*
 * Collapsible content whose collapse height comes from an XML dimension and whose full height is
 * measured on demand. The container reads both heights to pick the animation's ends and drives the
 * view's height through setHeight.
 */
package com.sytavel.obmeza.widget.expand

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytavel.obmeza.widget.expand.inter.IExpandViewInterface

/**
 * 需要折叠的View
 */
class ExpandView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), IExpandViewInterface {

    /**
     * Stays Int.MAX_VALUE when the attribute is absent, so the container's overflow check never
     * passes and the button is hidden.
     */
    private var collapseHeight = Int.MAX_VALUE
    private var expandHeight: Int? = null

    init {
        attrs?.let {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(it, com.sytavel.obmeza.R.styleable.ExpandView)
            collapseHeight = obtainStyledAttributes.getDimensionPixelOffset(0, Int.MAX_VALUE)
            obtainStyledAttributes.recycle()
        }
    }

    fun getAttrs(): AttributeSet? {
        return attrs
    }

    override fun getCollapseHeight(): Int {
        return collapseHeight
    }

    /**
     * Measures the content at its current width with an unspecified height to get its natural
     * height. It then restores the previous layout height and requests layout, because this
     * measure pass replaced the measured size.
     */
    override fun getExpandHeight(): Int {
        val layoutHeight = layoutParams.height
        layoutParams.height = LayoutParams.WRAP_CONTENT
        measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        expandHeight = measuredHeight
        layoutParams.height = layoutHeight
        requestLayout()
        return expandHeight ?: 0
    }

    /**
     * Does nothing until the view has layout params, that is, before it is added to a parent.
     */
    override fun setHeight(height: Int) {
        layoutParams?.let {
            it.height = height
            requestLayout()
        }
    }
}
