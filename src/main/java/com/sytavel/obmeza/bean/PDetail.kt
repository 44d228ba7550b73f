/*
 * Data class with a single nullable product detail title.
 */
package com.sytavel.obmeza.bean

data class PDetail(var title: String? = null)
