/*
 * Holds an optional image list with a required, non-null margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class CrossImg(
    var images: List<ImageX>?,
    var margin: Margin
)
