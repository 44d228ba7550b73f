/*
 * Groups a nullable NewCodeCoupon list and one NewCodePromoCode with text and background colour
 * strings.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewCodeModule(
    var list:List<NewCodeCoupon>?,
    var code:NewCodePromoCode?,
    var text_color:String?,
    var bg_color:String?,
)
