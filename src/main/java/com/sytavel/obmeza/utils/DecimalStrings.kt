/*
 * Removes trailing zeros from a BigDecimal, returning either a string or a reparsed BigDecimal.
 */
package com.sytavel.obmeza.utils

import java.math.BigDecimal

fun formatDecimal(n: BigDecimal?): String {
    return BigDecimalUtils.formatWithoutTrailingZeros(n)
}

@JvmName("formatDecimalValue")
fun BigDecimal.formatDecimal(): BigDecimal {
    return BigDecimal(formatDecimal(this))
}
