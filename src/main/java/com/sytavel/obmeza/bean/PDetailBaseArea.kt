/*
 * Data class with a product name, its SKU price list, a limit tip and a message.
 */
package com.sytavel.obmeza.bean

data class PDetailBaseArea(var product_name: String? = null,
                           var product_skus: ArrayList<PDetailSkuPrice>? = null,
                           var exceed_limit_tip: String? = null,
                           var message: String? = null)
