/*
 * Routes reads, writes and pending-binding flushes for the checkout address widget to either the
 * old or the new generated binding, chosen by the old flag.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.sytavel.obmeza.databinding.AddressRowBase
import com.sytavel.obmeza.databinding.CheckoutWidgetAddressBinding

/**
 * Only one binding is expected to be live and the other may be null; every member then returns
 * null or does nothing rather than failing.
 */
class CheckoutWidgetAddressBindingProxy(private val oldBinding: AddressRowBase?, private val newBinding: CheckoutWidgetAddressBinding?, private val old: Boolean) {
    /**
     * Applies queued data-binding changes on the active binding at once. Call it after setting
     * row1 to row3 so the views show them immediately rather than on the next scheduled binding
     * pass.
     */
    fun executePendingBindings() {
        if (old) oldBinding?.executePendingBindings()
        else  newBinding?.executePendingBindings()
    }

    val addANewAddress: View?
        get() = if (old) oldBinding?.addANewAddress else newBinding?.addANewAddress


    val addressDetail: ConstraintLayout?
        get() = if (old) oldBinding?.addressDetail else newBinding?.addressDetail

    /**
     * container, edit, editGroup and editIcon come only from the new layout. In old mode they are
     * always null, so callers must guard each use.
     */
    val container: View?
        get() = if (old) null else newBinding?.container

    val edit: TextView?
        get() = if (old) null else newBinding?.edit

    val editGroup: Group?
        get() = if (old) null else newBinding?.editGroup

    val editIcon: ImageView?
        get() = if (old) null else newBinding?.editIcon

    val errorContainer: View?
        get() = if (old) oldBinding?.errorContainer else newBinding?.errorContainer

    /**
     * Each row setter writes only to the active binding and leaves the other untouched; reading a
     * row returns the active binding's value, or null.
     */
    var row1: String?
        get() = if (old) oldBinding?.row1 else newBinding?.row1
        set(row1) {
            if (old) oldBinding?.row1 = row1
            else newBinding?.row1 = row1
        }
    var row2: String?
        get() = if (old) oldBinding?.row2 else newBinding?.row2
        set(row2) {
            if (old) oldBinding?.row2 = row2
            else newBinding?.row2 = row2
        }
    var row3: String?
        get() = if (old) oldBinding?.row3 else newBinding?.row3
        set(row3) {
            if (old) oldBinding?.row3 = row3
            else newBinding?.row3 = row3
        }
}
