/*
 * Holds an entrance's button text, remaining time and action, all nullable.
 */
package com.sytavel.obmeza.bean

data class PDetailEventEntranceValue(
        var button: String? = null,
        var rest_time: Long? = null,
        var action: String? = null
)
