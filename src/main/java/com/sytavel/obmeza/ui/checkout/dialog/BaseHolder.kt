/*
 * Base view holder that keeps its host dialog and the position, item and full list last passed to
 * onUpdate, so that subclasses can read them when binding or handling clicks.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mHost: BankDialog? = null
    var mPosition: Int? = null
    var mItemData: T? = null
    var mDataList: List<T>? = null

    open fun init(host: BankDialog) {
        this.mHost = host
    }

    /** The older bank list, a plain dialog, as host. */
    var mListHost: ListDialog<T>? = null

    /**
     * Each init overload sets only its own host field and leaves the other null.
     */
    open fun init(host: ListDialog<T>) {
        this.mListHost = host
    }

    open fun onUpdate(position: Int?, itemData: T?, dataList: List<T>?) {
        this.mPosition = position
        this.mItemData = itemData
        this.mDataList = dataList
    }
}
