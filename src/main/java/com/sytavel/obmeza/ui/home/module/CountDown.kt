/*
 * Holds one countdown block's settings as mutable properties, where margin, point_color,
 * align_model and bg_color are the only non-null ones.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class CountDown(
    var img: ImgX?,
    var action: Action?,
    var text_color: String?,
    var number_color: String?,
    var margin: Margin,
    var start_at: String?,
    var end_at: String?,
    var title: String?,
    var point: List<Int>?,
    var point_color: String,
    var align_model: Int,
    var bg_color: String
)
