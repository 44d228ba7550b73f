/*
 * Stores the bank picker background of the selected item that offers banks in the shared
 * reference, and returns true for that item.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import com.sytavel.obmeza.bean.NewPaymentMethod
import kotlin.jvm.internal.Ref

private class SelectBankViewFinder(val result: Ref.ObjectRef<View?>) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(itemPaymentBinding: CheckoutItemPaymentBindingProxy, mItemData: NewPaymentMethod): Boolean {
        if (!mItemData.supportBanks.isNullOrEmpty()
            && mItemData.selected == true
        ) {
            // Null is stored if the item has no bank picker.
            result.element = itemPaymentBinding.selectBank?.bg
            return true
        } else {
            return false
        }
    }
}
