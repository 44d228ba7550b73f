/*
 * Exposes the views of a voucher entrance row held in an optional ItemCardBinding as nullable
 * properties. Each getter tests the old flag, which starts false, so it reads from newBinding and
 * returns null when that binding is null. The proxy keeps no copies of the views, so each property
 * read fetches the view from the binding at that moment.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytavel.obmeza.databinding.ItemCardBinding

class ShoppingcartWidgetCartVoucherEntranceBindingProxy(private val newBinding: ItemCardBinding?) {
    /**
     * Routes every getter below to newBinding as long as it stays false.
     */
    private val old: Boolean = false
    private val oldBinding: ItemCardBinding? = null
    val ivArrow: ImageView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.ivArrow
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.ivArrow
                } else null
            }
        }
    val ivVoucher: ImageView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.ivVoucher
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.ivVoucher
                } else null
            }
        }
    /**
     * The holder is typed as a ConstraintLayout, so callers can work with it as the row's layout
     * container.
     */
    val lnVoucherHolder: ConstraintLayout?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.lnVoucherHolder
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.lnVoucherHolder
                } else null
            }
        }
    val tvVoucherInfo: TextView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.tvVoucherInfo
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.tvVoucherInfo
                } else null
            }
        }
}
