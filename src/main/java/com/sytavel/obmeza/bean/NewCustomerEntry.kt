/*
 * Holds price, title and action as nullable text; valid() is true only when all three are
 * non-empty.
 */
package com.sytavel.obmeza.bean

class NewCustomerEntry {
    var price: String? = null
    var title: String? = null
    var action: String? = null

    fun valid(): Boolean = !price.isNullOrEmpty() && !title.isNullOrEmpty() && !action.isNullOrEmpty()
}
