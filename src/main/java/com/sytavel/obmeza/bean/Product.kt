/*
 * Describes one product; every field has a default, so any subset can be passed by name, and the
 * last four fields can be changed after construction.
 */
package com.sytavel.obmeza.bean

data class Product(
        val discount_tips: String = "",
        val icon_url: String = "",
        val is_finish: Int = 0,
        val price: String = "",
        val product_title: String = "",
        val qty: String = "",
        val sku: String = "",
        val time: String = "",
        var title: String = "",
        var subtitle: String = "",
        var instructionsTitle: String = "",
        var instructionsContent: String = ""
)
