/*
 * Describes one product-list module: the query fields, column layout, ad slots and JSON payloads
 * that are set after construction. Equality and hashing use only is_sliced, ref_type, ref_value
 * and sort_type, so two modules that differ only in layout or content count as equal in sets and
 * maps.
 */
package com.sytavel.obmeza.ui.home.module

import androidx.annotation.Keep
import com.sytavel.obmeza.bean.Tag
import com.selvenor.gson.GsonUtils
import com.google.gson.JsonElement

@Keep
data class ProductX(
    var is_sliced: Int,
    var ref_type: String?,
    var ref_value: String?,
    var sort_type: String?,
    var tag: Tag?,
    var simulation_page_filter: Any? = null,
    var col_type: Int,
    var sub_days: Int,
    var display_num: Int,
    // 0 是全平铺
    var col_cell_style: Int = 0,
    var waterfall_ad: List<WaterfallAd>?,
    var tab_id: Int
) {

    var content: JsonElement? = null

    var display_number: Boolean? = null

    var recommendContent: JsonElement? = null

    @JvmField
    @Transient
    var lastFloor: Int = 0

    @JvmField
    @Transient
    var lastInnerIndex: Int = 0

    /**
     * Divides a 12-unit grid by col_type: 3 gives 4, 2 gives 6 and 5 gives 2 by integer division;
     * zero or negative values fall back to 6.
     */
    val spanSize: Int
        get() = if (col_type > 0) 12 / col_type else 6

    val isSmallUi: Boolean
        get() = col_type >= 3

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductX) return false

        return is_sliced == other.is_sliced && ref_type == other.ref_type && ref_value == other.ref_value && sort_type == other.sort_type
    }

    override fun hashCode(): Int {
        var result = is_sliced
        result = 31 * result + (ref_type?.hashCode() ?: 0)
        result = 31 * result + (ref_value?.hashCode() ?: 0)
        result = 31 * result + (sort_type?.hashCode() ?: 0)
        return result
    }

    /**
     * simulation_page_filter goes through Gson, while tag and waterfall_ad are written with their
     * own toString.
     */
    override fun toString(): String {
        return ("{\"is_sliced\":\"$is_sliced\",\"ref_type\":\"$ref_type\",\"ref_value\":\"$ref_value\",\"sort_type\":" +
                "\"$sort_type\",\"simulation_page_filter\":${GsonUtils.GSON.toJson(simulation_page_filter)}" +
                ",\"tag\":${tag?.toString()},\"col_type\":\"$col_type\",\"sub_days\":\"$sub_days\",\"display_num\":\"$display_num\"" +
                ",\"col_cell_style\":\"$col_cell_style\",\"waterfall_ad\":$waterfall_ad,\"tab_id\":$tab_id}").trimMargin()
    }


}
