/*
 * A row with an optional leading icon, a title, and a content field that holds either text or a
 * hint, plus an optional remote content icon. Initial values and two colours come from XML
 * attributes. The setters then keep text and hint mutually exclusive and switch the content text
 * colour between the normal colour and the hint colour.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.sytavel.obmeza.R

/**
 * @Description: 选择
 *
 */
class CheckoutRow(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding: LayoutCheckoutRowBindingProxy
    /**
     * Stored from the attributes so that the later setters can restore them after inflation.
     */
    private val contentTextColor: Int
    private val contentHintTextColor: Int

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = LayoutCheckoutRowBindingProxy(DataBindingUtil.inflate(layoutInflater, R.layout.layout_checkout_row4, this, true))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckoutRow)
        val icon = typedArray.getDrawable(3)
        val text = typedArray.getString(5)
        val prompt = typedArray.getString(4)
        val contentText = typedArray.getString(1)
        // Both the hint and the text attribute are applied here, so both can stay on the view,
        // unlike the setters, which clear each other.
        if (!TextUtils.isEmpty(prompt)) {
            binding.contentText?.setHint(prompt)
        }
        if (!TextUtils.isEmpty(contentText)) {
            binding.contentText?.setText(contentText)
        }
        contentTextColor = typedArray.getColor( 2, ContextCompat.getColor(context, R.color.pat_c1))
        contentHintTextColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.text_high_light_gray))
        typedArray.recycle()

        // Without an icon attribute, the icon slot collapses with GONE.
        if (icon == null) {
            binding.icon?.visibility = GONE
        } else {
            binding.icon?.setImageDrawable(icon)
            binding.icon?.visibility = VISIBLE
        }

        binding.contentText?.setTextColor(contentTextColor)
        binding.title?.text = text
    }

    fun setContentColor(@ColorInt color: Int?) {
        if (color == null) {
            binding.contentText?.setTextColor(contentTextColor)
        } else {
            binding.contentText?.setTextColor(color)
        }
    }

    /**
     * Sets the hint colour before delegating; the one-argument form also sets the text colour to
     * contentHintTextColor.
     */
    fun setContentHintText(text: String, @ColorInt color: Int) {
        binding.contentText?.setHintTextColor(color)
        setContentHintText(text)
    }

    fun setContentIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            binding.contentIcon?.visibility = GONE
        } else {
            binding.contentIcon?.visibility = VISIBLE
            // Loads the URL through ImageRequestFactory only when the view is present.
            binding.contentIcon?.let { ImageRequestFactory.request(it, icon).load() }
        }
    }

    fun setContentText(text: String?) {
        binding.contentText?.setTextColor(contentTextColor)
        binding.contentText?.text = text
        binding.contentText?.hint = ""
    }

    fun setContentHintText(text: String) {
        binding.contentText?.setTextColor(contentHintTextColor)
        binding.contentText?.hint = text
        binding.contentText?.text = ""
    }
}
