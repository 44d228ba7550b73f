/*
 * Pairs a title with a single Product.
 */
package com.sytavel.obmeza.bean

data class ProductInfo(
    val title: String,
    val product: Product
)
