/*
 * Carries title, title_code, description and colour strings; every field is nullable and may be
 * absent.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewCodePromoCode(
    var title:String?,
    var title_code:String?,
    var text_color:String?,
    var des:String?,
    var bg_color:String?,
)
