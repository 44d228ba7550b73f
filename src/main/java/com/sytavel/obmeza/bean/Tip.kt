/*
 * Builds the display text for a tip. When possible, each "@" in text is replaced by a value from
 * amount_placeholder; otherwise defaultText is used. Either result passes through
 * LanguageUtils.ensureLtrMark.
 */
package com.sytavel.obmeza.bean

import android.text.TextUtils
import com.sytavel.obmeza.utils.LanguageUtils
import com.sytavel.obmeza.utils.Util
import java.math.BigDecimal

open class Tip {
    var auto_show: Int? = null
    var amount_placeholder: List<Placeholder>? = null
    var currency: String? = null
    var text: String? = null
    var tip_type: String? = null
    var type: String? = null
    var usd_amount: String? = null

    /**
     * USD text goes through Util.formatPriceText; other currencies pass unchanged.
     */
    private val defaultText: String
        get() = if ("USD" == currency) Util.formatPriceText(text, null) else text ?: ""

    /**
     * Empty text gives an empty result. Placeholders are filled only when the "@" count equals the
     * list size. Substitution runs from the last "@" backward, starting with the last placeholder,
     * so the i-th "@" gets the i-th entry. For example, "@ off @" with [A, B] puts B at index 6
     * first, then A at index 0.
     */
    fun getText(orderAmount: BigDecimal? = null): String {
        if (TextUtils.isEmpty(text)) {
            return ""
        }
        val stringBuilder = StringBuilder(text)
        var index = stringBuilder.indexOf("@")
        var count = 0
        while (index != -1) {
            count++
            index = stringBuilder.indexOf("@", index + 1)
        }

        amount_placeholder?.takeIf { !it.isNullOrEmpty() }?.apply {
            if (count == this.size) {
                val placeholderStringBuilder = StringBuilder(text)
                var placeholderTypeIndex = placeholderStringBuilder.lastIndexOf("@")
                var countIndex = this.size - 1
                while (placeholderTypeIndex != -1) {
                    val placeholdValue: String? = getOrNull(countIndex)?.getPlaceholder(orderAmount)
                    placeholderStringBuilder.replace(placeholderTypeIndex, placeholderTypeIndex + 1, placeholdValue)
                    placeholderTypeIndex = placeholderStringBuilder.lastIndexOf("@")
                    countIndex--
                }
                return LanguageUtils.ensureLtrMark(placeholderStringBuilder.toString())
            }
        }
        return LanguageUtils.ensureLtrMark(defaultText)
    }
}
