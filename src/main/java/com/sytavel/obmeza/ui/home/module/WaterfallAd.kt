/*
 * An ad entry whose toString builds JSON by hand, giving for example {"id":3,"display_num":null}
 * when display_num is null.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class WaterfallAd(
        var id: Int?,
        var display_num: Int?)
{

    override fun toString(): String {
        return ("{\"id\":" + id + ",\"display_num\":" + display_num + "}").trimMargin()
    }
}
