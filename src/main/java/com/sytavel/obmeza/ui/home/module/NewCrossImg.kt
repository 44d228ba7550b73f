/*
 * Holds a home cross-image block: nullable images, a limit-time flag with optional range, and
 * layout modes.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewCrossImg(
        val images: List<ImageX>?,
        val is_limit_time: Boolean,
        val limit_time_range: LimitRange?,
        var margin: Margin,
        var image_mode: String,
        var line_mode: String
)
