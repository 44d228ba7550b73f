/*
 * A Tip subclass that adds only a nullable discount_type string.
 */
package com.sytavel.obmeza.bean

class Discount : Tip() {
    var discount_type: String? = null
}
