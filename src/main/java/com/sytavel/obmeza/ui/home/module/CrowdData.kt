package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

/**
 * Reading url never yields null: it gives an empty string when img or its url is absent.
 */
@Keep
data class CrowdData(
    var label: String?,
    var content: String?,
    var title: String?,
    var action: Action?,
    var img: ImgX?
) {

    // The stored value is only written; reads always come from the image
    var url: String? = null
        get() = img?.url ?: ""

}
