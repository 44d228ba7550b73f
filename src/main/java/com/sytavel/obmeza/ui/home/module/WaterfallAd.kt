package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import kotlin.text.h_2

@Keep
data class WaterfallAd(
        var id: Int?,
        var display_num: Int?)
{

    /**
     * Replaces the data-class toString with hand-built JSON text of both fields.
     */
    override fun toString(): String {
        return h_2.h("{\"id\":" + id + ",\"display_num\":" + display_num + "}", null, 1, null)
    }
}
