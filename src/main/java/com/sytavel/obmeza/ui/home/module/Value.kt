/*
 * Holds a url, non-null id, name and url_name.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class Value(var url: String?, var id: Long, var name: String?, var url_name: String?){
    /**
     * Declared outside the constructor, these three are ignored by equals, hashCode, copy and
     * toString.
     */
    var is_from_go_glow:Int=0
    var luna_page:Int=0
    var url_name_rel:String=""
}
