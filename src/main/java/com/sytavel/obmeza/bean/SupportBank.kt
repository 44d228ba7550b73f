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
}
