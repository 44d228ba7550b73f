/*
 * Open, subclassable holder for nullable last4, token and bin strings.
 */
package com.sytavel.obmeza.bean

open class Card {
    var last4: String? = null
    var card_token: String? = null
    var bin: String? = null
}
