/*
 * Describes a positioned content slot; ref_id and type sit outside the constructor.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class PositonContent(
    var schedule_id: String?,
    var title: String?,
    var floor: Int?,
    var module_number: String?,
    var position_id: Int?
) {

    var ref_id: Long? = null
    var type: String? = null

    /**
     * Copies ref_id and type by hand, because the data-class copy() only carries constructor
     * properties.
     */
    fun clone() = PositonContent(schedule_id,title,floor,module_number,position_id).also {
        it.ref_id = this.ref_id
        it.type = this.type
    }
}
