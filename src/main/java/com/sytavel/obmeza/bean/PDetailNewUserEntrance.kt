/*
 * Carries nullable title, action, price and click and show event ids.
 */
package com.sytavel.obmeza.bean

data class PDetailNewUserEntrance(var title: String? = null, var action: String? = null, var price: String? = null, var click_event_id: String? = null,
                                  var show_event_id: String? = null)
