/*
 * Base class for countdown observers. Equality and hash depend only on textViewName, so two
 * listeners with the same name count as one in a set or map key. The companion holds two such name
 * keys.
 */
package com.sytavel.obmeza.utils

abstract class CountdownListener(public val textViewName: String) {

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinished()

    abstract fun onCancelled()

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        } else if (o is CountdownListener) {
            return o.textViewName == textViewName
        }
        return false
    }

    override fun hashCode(): Int {
        return textViewName.hashCode()
    }

    companion object {
        const val KEY_PRODUCT_DETAIL_BUOY = "KEY_PRODUCT_DETAIL_BUOY"

        //新人专享
        const val KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER = "KEY_NEW_CUSTOMER_LANDING_PAGE_HEADER"
    }
}
