/*
 * Groups an action, image and margin, each of which may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class HomeBuoy(
    var action: Action?,
    var img: ImgX?,
    var margin: Margin?
)
