/*
 * Pairs an optional image list and margin, and inherits from HomeTitle.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class CrossCategory(
    var images: List<ImageX>?,
    var margin: Margin?
) : HomeTitle()
