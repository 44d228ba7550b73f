/*
 * Holds the images and margin for a carousel; the display settings are declared in the body, so
 * equals, copy and toString leave them out.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean

@Keep
data class Carousel(
    var images: List<ImageX>?,
    var margin: Margin
) {
    var frontendSourceData: LunaHomeModuleBean? = null

    /**
     * These string settings start empty rather than null, but their types still allow null.
     */
    var img_slide_type: String? = ""
    var identifier: String? = ""

    var first_img_number = 0f

    var image_mode: String? = ""
    var line_mode: String? = ""
}
