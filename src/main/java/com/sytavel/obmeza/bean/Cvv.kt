/*
 * Immutable pair of a user-selected CVV string and whether OK was clicked.
 */
package com.sytavel.obmeza.bean

class Cvv(
    val userSelectedCvv: String? = null,
    val userClickOkButton: Boolean? = null
)
