/*
 * Ties an action, title and tag info to a rectangle; remark is declared in the body, so equals,
 * copy and toString ignore it.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Area(
    var action: Action?,
    var area: AreaX?,
    var title: String?,
    var tag_info: TagInfo?
){
    var remark: String? = null

    override fun toString(): String {
        return "Area(action=$action, area=$area, title=$title, tag_info=$tag_info)"
    }
}
