/*
 * Wraps one nullable is_show flag, which stays null when not set.
 */
package com.sytavel.obmeza.bean

data class PDetailPicChoose(var is_show: Boolean? = null)
