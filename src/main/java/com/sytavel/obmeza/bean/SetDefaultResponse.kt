/*
 * A response carrying only an optional site popup, which stays null when absent.
 */
package com.sytavel.obmeza.bean

class SetDefaultResponse {
    var site_popup: SitePopup? = null

}
