/*
 * Promotion display data: title, icon, text and an action string.
 */
package com.sytavel.obmeza.bean

class Promotion {
    var title: String? = null
    var icon: String? = null
    var promotion_text: String? = null
    var action: String? = null
}
