/*
 * Holds a customer service entry's title, description, icon and popup title text.
 */
package com.sytavel.obmeza.bean

class CustomerServiceInfo {
    var title: String? = null
    var desc: String? = null
    var icon: String? = null
    var pop_title: String? = null
}
