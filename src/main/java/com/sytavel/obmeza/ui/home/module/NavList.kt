package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep

@Keep
data class NavList(
    var title: String,
    var date_title:String,
    var date:String,
    var quantity:String,
    var content: List<ModuleInfo<*>>,
    var remark:String?
) {
    var loadMoreInfo:ProductX ?= null
    /**
     * The getter never returns null: a null backing field is replaced with a new empty list before
     * returning.
     */
    var dst: MutableList<ModuleInfo<*>> = ArrayList()
        get() {
            // may be null when the object is created without running the constructor
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
}
