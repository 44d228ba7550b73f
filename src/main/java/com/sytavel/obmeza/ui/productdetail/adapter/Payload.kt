/*
 * Pairs an item type with one boolean flag; toString labels the flag as b.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

data class Payload(val viewType: ItemType, val flag: Boolean) {
    override fun toString(): String = "Payload(viewType=$viewType, b=$flag)"
}
