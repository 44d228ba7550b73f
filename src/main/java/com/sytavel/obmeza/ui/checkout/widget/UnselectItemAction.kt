/*
 * A stateless action that returns a payment item to its unselected look. It clears the selection
 * flags, hides the plan and extra inputs, empties the bank text and clears the data's user
 * selection, and it always returns false.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import com.sytavel.obmeza.bean.NewPaymentMethod

private object UnselectItemAction : Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(itemBinding: CheckoutItemPaymentBindingProxy, itemData: NewPaymentMethod): Boolean {
        itemBinding.selected = false
        itemBinding.checkbox?.isSelected = false
        itemBinding.plan?.visibility = View.GONE
        itemBinding.selectBank?.setContent("")
        itemBinding.additionalInputList?.visibility = View.GONE
        itemData.clearUserSelected()
        itemBinding.executePendingBindings()
        return false
    }
}
