/*
 * An image with an optional action; the body fields default to 0, null or -1 and are ignored by
 * equals.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ImageX(var action: Action?, var img: ImgX?) {
    var id :Long =0L
    var main_title: String? = null
    var sub_title: String? = null
    var title :String? =null
    var main_title_line:Int = -1
}
