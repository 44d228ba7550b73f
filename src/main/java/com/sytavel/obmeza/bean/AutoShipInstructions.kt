/*
 * Carries the title and content text of the auto-ship instructions.
 */
package com.sytavel.obmeza.bean

data class AutoShipInstructions(
    val content: String,
    val title: String
)
