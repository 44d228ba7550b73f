/*
 * Image URL and size, with a derived ratio.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ImgX(
    var url: String?,
    var width: Int,
    var height: Int,
    var alt: String?,
    var remark: String?
) {
    var id: Int = 0
    /**
     * Height over width, e.g. width 200 and height 100 give 0.5; width 0 yields 0 instead of
     * Infinity or NaN.
     */
    val proportion: Float
        get() = if (width == 0) 0f else height * 1f / width
}
