/*
 * Links a non-null id to a nullable list of star-projected ModuleInfo.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class MenuContent(
    var id: String,
    var modules: List<ModuleInfo<*>>?
)
