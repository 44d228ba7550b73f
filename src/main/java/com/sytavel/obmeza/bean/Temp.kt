/*
 * Holds a single nullable transaction message string.
 */
package com.sytavel.obmeza.bean

class Temp {
    var transaction_msg: String? = null
}
