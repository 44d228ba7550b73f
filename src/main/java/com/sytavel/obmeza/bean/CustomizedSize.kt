/*
 * Holds one saved body figure with its height, weight, unit and recommended size. It also carries
 * frontend fields that let one list mix saved entries with an add-entry item, whose width is set
 * for the whole list at once.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.utils.DensityUtils

class CustomizedSize {
    var frontendSelected: Boolean? = null
    var figure_id: Int? = null
    var is_default: Int? = null

    var figure_name: String? = null
    var height: String? = null
    var weight: String? = null

    // Falls back to 2 when no unit was set
    var default_unit: Int? = null
        get() = field ?: 2

    /**
     * 推荐尺码
     */
    var recommend_size: PatSizeProp? = null

    var frontendWidgetWidth: Int? = null

    /**
     * New instances default to the saved-size type, and generateAddType switches its result to the
     * add type.
     */
    var frontendViewType = VIEW_TYPE_ADDED_SIZE

    companion object {
        const val VIEW_TYPE_ADDED_SIZE = 0
        const val VIEW_TYPE_ADD_SIZE = 1

        /**
         * Builds an entry of the add type with every data field left null.
         */
        fun generateAddType(): CustomizedSize {
            return CustomizedSize().also {
                it.frontendViewType = VIEW_TYPE_ADD_SIZE
            }
        }

        /**
         * Touches only the first add-type entry. In a one-item list it gets width -1, otherwise
         * 200dp converted to pixels. A list with no add entry is left unchanged.
         */
        fun setWidgetWidthFrontend(sizeList: ArrayList<CustomizedSize>) {
            if (sizeList.size == 1) {
                sizeList.find { it.frontendViewType == VIEW_TYPE_ADD_SIZE }?.frontendWidgetWidth = -1
            } else {
                sizeList.find { it.frontendViewType == VIEW_TYPE_ADD_SIZE }?.frontendWidgetWidth = DensityUtils.dpToPx(200f)
            }
        }
    }
}
