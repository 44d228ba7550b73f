/*
 * Describes a front event by id, names and start and end strings; url_name defaults to empty, and
 * status sits outside equals and copy.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class FrontEvent(
    var id: Long,
    var name: String?,
    var url_name: String?="",
    var start_at: String?,
    var end_at: String?
) {
    // -1 until a status is assigned
    @JvmField
    var status = -1
}
