/*
 * Wraps one adapter row: the item type that picks its view, the bound item, and optionally the
 * list holding that item or a child position; the secondary constructors set the unused fields to
 * null.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

data class ItemData<T>(val viewType: ItemType? = null,
                       val t: T? = null,
                       val outerList: List<T>? = null,//该data所在的List
                       val childPosition: Int? = null) {

    constructor(viewType: ItemType?, t: T?) : this(viewType, t, null, null)

    constructor(viewType: ItemType?, t: T?, outerList: List<T>? = null) : this(viewType, t, outerList, null)

    constructor(viewType: ItemType?, t: T?, childPosition: Int?) : this(viewType, t, null, childPosition)

    /**
     * value and viewTypeCopy only read back t and viewType and add no state.
     */
    val value: T? get() = t

    val viewTypeCopy: ItemType? get() = viewType

    override fun toString(): String =
        "Data(viewType=$viewType, t=$t, outerList=$outerList, childPosition=$childPosition)"
}
