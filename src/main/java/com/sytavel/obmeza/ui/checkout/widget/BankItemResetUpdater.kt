/*
 * Clears the selection on the held payment method, on the item's data and on its binding, and
 * empties the selected bank text. It always returns false.
 */
package com.sytavel.obmeza.ui.checkout.widget

import com.sytavel.obmeza.bean.NewPaymentMethod

private class BankItemResetUpdater(val pmItemData: NewPaymentMethod?) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(itemBinding: CheckoutItemPaymentBindingProxy, itemData: NewPaymentMethod): Boolean {
        pmItemData?.selected =false
        itemData.clearUserSelected()
        itemBinding.selected = false
        itemBinding.selectBank?.setContent("")
        return false
    }
}
