/*
 * @Keep stops code shrinking from renaming or removing these fields, so their names can match the
 * serialized keys.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class ViewMoreBtn(
    var action:Action?,
    var display_more:Int?,
    var title:String?)
