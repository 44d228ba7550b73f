/*
 * A Tip subclass that adds only a nullable img string.
 */
package com.sytavel.obmeza.bean

class DiscountNotice : Tip() {
    var img: String? = null
}
