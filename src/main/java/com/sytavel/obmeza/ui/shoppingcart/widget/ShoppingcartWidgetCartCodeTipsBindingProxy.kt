/*
 * Gives nullable access to the views of a code-tips row held in an optional ButtonTextBinding: its
 * icons, tip text, apply button and applied label. Each getter checks the old flag before choosing
 * a binding. With old fixed at false and oldBinding at null, every getter returns the view from
 * newBinding, or null when newBinding is null. The proxy caches nothing, so each property read
 * goes back to the binding, and callers must handle a null result for every view.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.widget.ImageView
import android.widget.TextView
import com.sytavel.obmeza.databinding.ButtonTextBinding
import com.obmeza.lib_patui.widget.button.PatStateButton

class ShoppingcartWidgetCartCodeTipsBindingProxy(private val newBinding: ButtonTextBinding?) {
    /**
     * Selects between oldBinding and newBinding in each getter; with this initial value the
     * newBinding branch is always taken.
     */
    private val old: Boolean = false
    private val oldBinding: ButtonTextBinding? = null
    val arrowEnd: ImageView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.arrowEnd
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.arrowEnd
                } else null
            }
        }
    val codeIcon: ImageView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.codeIcon
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.codeIcon
                } else null
            }
        }
    val codeTipsContent: TextView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.codeTipsContent
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.codeTipsContent
                } else null
            }
        }
    /**
     * The apply control is typed as the library's PatStateButton, not a plain Button, matching the
     * binding's field.
     */
    val tvApplyTips: PatStateButton?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.tvApplyTips
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.tvApplyTips
                } else null
            }
        }
    val tvCodeApplied: TextView?
        get() {
            if (old) {
                return if (oldBinding != null) {
                    oldBinding!!.tvCodeApplied
                } else null
            } else {
                return if (newBinding != null) {
                    newBinding!!.tvCodeApplied
                } else null
            }
        }
}
