/*
 * A compound row that inflates its own layout, shows an icon and title read from XML attributes,
 * and swaps one text slot between a hint and a content value. All views are reached through
 * CheckoutRow2BindingProxy. setContentText shows the content view and hides the hint, and
 * setContentHintText does the reverse.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R

class CheckoutRow2(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var iconResource: Int? = null
    private var hint: String? = null
    private var title: String? = null
    private var content: String? = null

    var binding: CheckoutRow2BindingProxy?

    init {
        // The binding has to exist before parseAttrs runs, because initView reads its views
        // through it.
        binding = CheckoutRow2BindingProxy(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.checkout_row_2_4,
                this,
                true
            )
        )
        parseAttrs(attrs)
    }

    fun setContentText(text: String) {
        content = text
        hintOrContent(false)
        binding?.getUsed()?.text = content
    }

    private fun clearContent() {
        hintOrContent(true)
        binding?.getHintText()?.text = hint
    }

    private fun initView() {
        iconResource?.let { binding?.getIcon()?.setImageResource(it) }
        binding?.getTitle()?.text = title
    }

    private fun parseAttrs(attributeSet: AttributeSet?) {
        // The icon falls back to the wallet drawable when the attribute is unset, so iconResource
        // is non-null once this returns. An unset title reads as null.
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.CheckoutRow2
        ).apply {
            // styleable index 1 holds the icon, index 3 the title
            iconResource =
                getResourceId(
                    1,
                    R.drawable.checkout_row_wallet_icon
                )
            title = getString(3)
            recycle()
        }
        initView()
    }

    /**
     * true shows the hint view and hides the content view, and false does the opposite, so exactly
     * one of the two is visible.
     */
    fun hintOrContent(show: Boolean) {
        binding?.getHintText()?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.getUsed()?.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun setContentHintText(text: String) {
        hint = text
        clearContent()
    }
}
