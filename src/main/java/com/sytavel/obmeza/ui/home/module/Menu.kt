/*
 * Menu entry with non-null id, name and en_name strings.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Menu(
    var id: String,
    var name: String,
    var en_name: String
)
