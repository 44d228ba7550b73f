/*
 * Pairs a SKU id with its price, which is kept as a string.
 */
package com.sytavel.obmeza.bean

    data class PDetailSkuPrice(
            var sku_id: Long? = null,
            var price: String? = null
    )
