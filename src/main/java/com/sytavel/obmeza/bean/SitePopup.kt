/*
 * Holds nullable title, message, yes and no labels, the current country name and flag, and a
 * SiteInfo.
 */
package com.sytavel.obmeza.bean

class SitePopup {
    var correct_site_info: SiteInfo? = null
    var current_country_flag: String? = null
    var current_country_name: String? = null
    var message: String? = null
    var no_button: String? = null
    var title: String? = null
    var yes_button: String? = null
}
