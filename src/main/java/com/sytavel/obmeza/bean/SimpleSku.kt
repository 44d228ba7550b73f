/*
 * Holds a SKU's image plus two nullable price strings.
 */
package com.sytavel.obmeza.bean

class SimpleSku {
    var image: String? = null
    var price: String? = null
    var store_price: String? = null
}
