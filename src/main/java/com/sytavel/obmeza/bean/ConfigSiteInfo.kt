/*
 * Holds forced site, country and language abbreviations plus an initial SiteInfo, all nullable.
 */
package com.sytavel.obmeza.bean

class ConfigSiteInfo {

        var force_site_abb: String? = null
        var force_country_name: String? = null
        var force_language_abb: String? = null
        var init_site_info: SiteInfo? = null
}
