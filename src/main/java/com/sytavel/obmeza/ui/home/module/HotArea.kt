/*
 * Pairs one image with a list of areas and a required margin.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class HotArea(
    var area_list: List<Area>?,
    var img: ImgX?,
    var margin: Margin
)
