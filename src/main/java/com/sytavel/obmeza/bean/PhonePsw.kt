/*
 * Immutable pair of a phone number and password, both nullable.
 */
package com.sytavel.obmeza.bean

data class PhonePsw constructor(
        val phoneNumber: String?,
        val psw: String?,
)
