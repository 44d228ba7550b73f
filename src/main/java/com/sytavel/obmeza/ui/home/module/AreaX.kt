/*
 * Holds a rectangle as a left and top position with a width and height.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class AreaX(
    var left: Double,
    var top: Double,
    var width: Double,
    var height: Double
)
