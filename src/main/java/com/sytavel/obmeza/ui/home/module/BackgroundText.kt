/*
 * Groups the background, text and image for one element; only margin cannot be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class BackgroundText(
    var background: Background?,
    var margin: Margin,
    var text: Text?,
    var img: ImgX?
)
