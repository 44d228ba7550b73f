/*
 * A HashMap created with a single "error" entry that may be null.
 */
package com.sytavel.obmeza.ui.orderdetail

class ErrorMap(error: String?) : HashMap<String?, String?>() {
    init {
        put("error", error)
    }
}
