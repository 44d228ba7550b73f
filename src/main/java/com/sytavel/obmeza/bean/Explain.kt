/*
 * A Tip subclass with an icon; showLogo is true when the inherited type equals rectangle, ignoring
 * case.
 */
package com.sytavel.obmeza.bean

class Explain : Tip() {
    val SPECIAL_TYPE = "rectangle"

    var icon: String? = null

    fun showLogo(): Boolean = SPECIAL_TYPE.equals(type, true)
}
