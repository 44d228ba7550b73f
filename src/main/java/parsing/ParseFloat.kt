package parsing

import app.ui.NumberFormatter

/**
 * The number in this text, or 0 for null or text that is not a number.
 */
fun String?.parseFloatSafe(): Float = NumberFormatter.parseFloatSafe(this)
