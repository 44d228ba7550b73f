/*
 * Holds a nullable BigDecimal amount with its currency string and symbol.
 */
package com.sytavel.obmeza.bean

import java.math.BigDecimal

class MultiBancoAmount {
        var value:BigDecimal?=null
        var currency: String? = null
        var symbol: String? = null
}
