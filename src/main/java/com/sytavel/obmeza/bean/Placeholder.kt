/*
 * Builds the display money text for a placeholder. getPlaceholder branches on type: TYPE1 splits
 * the given price over the number of instalments, and TYPE2 converts the stored amount with the
 * own-to-USD rate. Both branches pass the result through Util.multiplyByExchangeRate and end in
 * Util.getMoneyWithSymbol. Any other type, including null, returns an empty string.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.formatDecimal
import java.math.BigDecimal
import java.math.RoundingMode

class Placeholder {

    companion object {
        const val TYPE1 = "placeholder_by_total_amount_divide_instalments"
        const val TYPE2 = "placeholder_by_returned_amount"
    }

    /**
     * placeholder_by_total_amount_divide_instalments
     * placeholder_by_returned_amount
     */
    var type: String? = null
    var amount: String? = null
    var currency: String? = null
    var instalment: Int? = null // number of instalments
    var self_to_usd_exchange_rate: BigDecimal? = null // rate from the own currency to USD

    fun getPlaceholder(decimal: BigDecimal?): String {
        if (type == TYPE1) {
            var price = decimal
            if (price != null) {
                price = price.formatDecimal()
            }
            price = Util.multiplyByExchangeRate(price, null)
            // A null instalment counts as 1, so the whole price is kept. For example, 100.00 over
            // 3 instalments gives 33.33, rounded HALF_UP to two places.
            price = price.divide(BigDecimal((instalment ?: 1)), 2, RoundingMode.HALF_UP)
            val rounded = price.formatDecimal()
            return Util.getMoneyWithSymbol(rounded)
        } else if (type == TYPE2) {
            // Only plain non-negative decimals such as "12" or "12.50" pass. A non-matching amount
            // returns just the currency text. A null amount skips this check and is handled below.
            if (amount?.matches(kotlin.text.Regex("[0-9]+(\\.[0-9]+)?")) == false) {
                return currency ?: ""
            }
            // When the currency matches the app's second currency code, ignoring case, the amount
            // is shown unconverted.
            if (currency?.equals(ObmezaApplication.getCurrencyCode2(), true) == true) {
                return Util.getMoneyWithSymbol(amount)
            }
            // Without an amount or a rate there is nothing to convert; the currency text (or "") is returned.
            val rate = self_to_usd_exchange_rate
            if (amount == null || rate == null) {
                return currency ?: ""
            }
            var price = BigDecimal(amount).multiply(rate).formatDecimal() // amount in USD
            price = Util.multiplyByExchangeRate(price, null)
            val rounded = price.formatDecimal()
            return Util.getMoneyWithSymbol(rounded)
        } else {
            return ""
        }
    }
}
