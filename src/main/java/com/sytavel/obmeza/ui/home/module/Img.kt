/*
 * Holds a list of ImageX entries with a margin, plus an optional title and check-in background.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Img(
    var images: List<ImageX>?,
    var margin: Margin
) {
    var check_in_bg: String? = null
    var title: String? = null
}
