/*
 * Sets the shared boolean reference when the selected payment method requires a payment phone, and
 * returns true for that item.
 */
package com.sytavel.obmeza.ui.checkout.widget

import com.sytavel.obmeza.bean.NewPaymentMethod
import kotlin.jvm.internal.Ref

private class MbwayDialogChecker(val result: Ref.BooleanRef) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(proxy: CheckoutItemPaymentBindingProxy, newPaymentMethod: NewPaymentMethod): Boolean {
        return if (newPaymentMethod.selected == true && newPaymentMethod.should_provide_payment_phone == true) {
            // The flag is only ever set to true here, never reset.
            result.element = true
            true
        } else {
            false
        }
    }
}
