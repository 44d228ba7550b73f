/*
 * Holds a navigation list with default and chosen colours, a required margin and two optional
 * filter flags.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class CrossNav(
    var nav_list: List<NavList>?,
    var default_color: String?,
    var chosen_color: String?,
    var margin: Margin,
    var is_show_filter: Boolean?,
    var is_filter_need_change: Boolean?
)
