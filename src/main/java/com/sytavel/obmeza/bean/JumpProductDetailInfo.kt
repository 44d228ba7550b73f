/*
 * Names the product and SKU to open, with a color; image_url defaults to empty.
 */
package com.sytavel.obmeza.bean

data class JumpProductDetailInfo(
        val product_id: Long,
        val sku_id: Long,
        val color: String,
        val image_url: String = ""
)
