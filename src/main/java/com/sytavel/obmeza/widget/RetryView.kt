/*
 * Shows a placeholder page with an image and an optional title, message and button, chosen by a
 * page type code. view_retry is inflated into the view itself in init and only then bound lazily.
 * The type comes from the XML attribute or a later setErrorType call, which picks the sizing and
 * hands the texts to setData.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.ButtonContentBinding
import com.obmeza.lib_patui.utils.ViewUtils

class RetryView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Binds to this view rather than inflating, so it relies on view_retry having already been
     * inflated into it in init.
     */
    private val mBinding by lazy { ButtonContentBinding.bind(this) }

    init {
        inflate(context, R.layout.view_retry, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setMatchParent()
        // A fixed id, so every RetryView in one hierarchy shares it.
        id = R.id.retry_view

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RetryView).apply {
                // Index 0 of R.styleable.RetryView. The default -1 matches no PageType, so the content stays
                // unset.
                setErrorType(getInt(0, -1))
                recycle()
            }
        }
    }

    private fun getString(@StringRes resId: Int): String = context.getString(resId)

    /**
     * s is the title, s1 the message and s2 the button text, and each view is hidden when its text
     * is null or empty. The image description uses the title, or the message when there is none,
     * so for HOME it reads the failed_to_obtain_data text.
     */
    private fun setData(@DrawableRes resId: Int, s: String?, s1: String?, s2: String?) {
        mBinding.imageView.setImageResource(resId)
        mBinding.imageView.contentDescription = if (s.isNullOrEmpty()) s1 else s
        mBinding.titleView.text = s
        mBinding.titleView.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.contentView.text = s1
        mBinding.contentView.visibility = if (s1.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.button.text = s2
        mBinding.button.visibility = if (s2.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Edits existing layout params in place; in init the view has none yet, so fresh MATCH_PARENT
     * params are created.
     */
    private fun setMatchParent() {
        layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        } ?: run {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun setWrapContent() {
        // Inline types get 40 design-dp of top and bottom padding and take only their content
        // height.
        setPadding(0, ViewUtils.designDpToPx(40.0f), 0, ViewUtils.designDpToPx(40.0f))
        layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: run {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Codes 1 to 5 that setErrorType recognises.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class PageType {
        companion object {
            const val HOME = 1
            const val PAYMENT_MANAGER = 2
            const val WISHLIST_TO_SIGN = 3
            const val WISHLIST_EMPTY = 4
            const val API_ERROR_503 = 5
        }
    }

    /**
     * Any other value, such as the -1 XML default, matches no branch and leaves the view
     * unchanged. HOME and PAYMENT_MANAGER fill the parent, while the other types wrap their
     * content.
     */
    fun setErrorType(pageType: Int) {
        when (pageType) {
            PageType.HOME -> {
                setMatchParent()
                setData(R.drawable.icon_retry, null, getString(R.string.failed_to_obtain_data), getString(R.string.try_again))
            }
            PageType.PAYMENT_MANAGER -> {
                setMatchParent()
                setData(R.drawable.icon_no_card, null, getString(R.string.empty_card_list_content), getString(R.string.add_new_payment))
            }
            PageType.WISHLIST_TO_SIGN -> {
                setWrapContent()
                setData(R.drawable.empty_wishlist, getString(R.string.sign_in_wishlist), null, getString(R.string.sign_in))
            }
            PageType.WISHLIST_EMPTY -> {
                setWrapContent()
                setData(
                    R.drawable.empty_wishlist,
                    getString(R.string.your_wishlist_empty),
                    getString(R.string.add_item_here_by_click_little_heart),
                    getString(R.string.go_shopping)
                )
            }
            PageType.API_ERROR_503 -> {
                setWrapContent()
                // With no button text here, the button is hidden on the 503 page.
                setData(R.drawable.icon_retry, getString(R.string.system_update), getString(R.string.system_update_tip), null)
            }
        }
    }
}
