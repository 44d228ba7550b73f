/*
 * Pairs an entrance type string with its value; TYPE_COUNTDOWN is the one named type.
 */
package com.sytavel.obmeza.bean

data class PDetailEventEntrance(
        var type: String? = null,
        var value: PDetailEventEntranceValue? = null
) {
    companion object {
        const val TYPE_COUNTDOWN = "countdown"
    }
}
