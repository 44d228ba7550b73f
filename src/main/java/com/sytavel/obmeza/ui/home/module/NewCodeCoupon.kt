/*
 * Holds a title and a description for one coupon; both may be null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NewCodeCoupon(
    var title:String?,
    var des:String?
)
