package app.ui

import java.math.BigDecimal

/**
 * This text as an exact non-negative decimal, or zero when it is null, empty or not such a number
 * (see [NumberFormatter.parseBigDecimal]).
 */
fun String?.parseBigDecimal(): BigDecimal = NumberFormatter.parseBigDecimal(this)
