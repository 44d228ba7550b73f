/*
 * Mutable holder for one nullable token string.
 */
package com.sytavel.obmeza.bean

class Token {
    var token: String? = null
}
