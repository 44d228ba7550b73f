/*
 * Pairs a nullable list of ImageX entries with an optional Margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class IpContent(
    var images: List<ImageX>?,
    var margin: Margin?
)
