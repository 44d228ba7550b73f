/*
 * Data class pairing a nullable icon string with a nullable message.
 */
package com.sytavel.obmeza.bean

data class SkuHint(
	var icon: String?,
	var msg: String?
)
