/*
 * Holds a currency's code, country currency and symbol, each nullable and null by default.
 */
package com.sytavel.obmeza.bean

class Currency {
    var code: String? = null
    var country_currency: String? = null
    var symbol: String? = null
}
