package com.sytavel.obmeza.bean

/**
 * selectedFrontend and every other field stay null until set.
 */
class SupportBank {
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var owner: String? = null
    var selectedFrontend: Boolean? = null
    /** Why the bank can't be chosen now; empty when it can. */
    var error: String? = null
    var tips: Tip? = null
}
