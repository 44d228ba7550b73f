/*
 * Immutable product-detail buoy: an action, countdown fields and plain texts.
 */
package com.sytavel.obmeza.bean

data class ProductDetailBuoy(
    val action: String?,

    val countdown_title: String?,

    /**
     * 倒计时
     */
    val rest_time: Long?,

    val normal_text: Array<String>?
)
