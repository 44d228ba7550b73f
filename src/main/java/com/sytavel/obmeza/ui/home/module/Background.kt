/*
 * Holds a background colour as a nullable string.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Background(
    var color: String?
)
