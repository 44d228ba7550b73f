/*
 * Wraps a list of order items that have not yet been rated.
 */
package com.sytavel.obmeza.bean

class NotRatedSkuList {
    var list: List<OrderItemBean>? = null
}
