/*
 * Open base holding title fields for home modules; the two strings default to empty, the others to
 * null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
open class HomeTitle {
    var action: Action? = null
    var sub_title: SubTitle? = null
    var title_background_img: ImgX? = null
    var title: String = ""
    var action_button_text: String = ""
}
