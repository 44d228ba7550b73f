/*
 * Holds start and end times as nullable strings, not parsed here.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class LimitRange(
    var end_time: String?,
    var start_time: String?
)
