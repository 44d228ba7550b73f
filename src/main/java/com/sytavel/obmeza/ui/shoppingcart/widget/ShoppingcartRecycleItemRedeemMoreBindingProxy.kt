/*
 * Gives callers nullable access to the lock and unlock containers, the lock image and the root of
 * an optional FrameCardBinding. Every getter first tests the old flag. With old initialized to
 * false and oldBinding to null, each getter takes the newBinding branch and returns null when no
 * binding was passed in. Nothing is cached, so each access reads the view from the binding again.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.view.View
import android.widget.ImageView
import com.sytavel.obmeza.databinding.FrameCardBinding
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout

class ShoppingcartRecycleItemRedeemMoreBindingProxy(private val newBinding: FrameCardBinding?) {
    /**
     * Chooses which binding the getters read; as initialized here, every getter reads newBinding.
     */
    private val old: Boolean = false
    private val oldBinding: FrameCardBinding? = null
    val flLockContainer: PatRoundConstraintLayout?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.flLockContainer
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.flLockContainer
                } else null
            }
        }
    val ivLockProduct: ImageView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.ivLockProduct
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.ivLockProduct
                } else null
            }
        }
    val lnUnlockContainer: PatRoundLinearLayout?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.lnUnlockContainer
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.lnUnlockContainer
                } else null
            }
        }
    /**
     * The root is fetched through getRoot and follows the same null rule as the other properties.
     */
    val root: View?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.getRoot()
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.getRoot()
                } else null
            }
        }
}
