/*
 * Stores the selected payment method in the shared reference and returns true for it. A null
 * selected flag counts as not selected.
 */
package com.sytavel.obmeza.ui.checkout.widget

import com.sytavel.obmeza.bean.NewPaymentMethod
import kotlin.jvm.internal.Ref

private class SelectedPaymentFinder(val target: Ref.ObjectRef<NewPaymentMethod?>) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(proxy: CheckoutItemPaymentBindingProxy, newPaymentMethod: NewPaymentMethod): Boolean {
        val selected = newPaymentMethod.selected == true
        return if (selected) {
            target.element = newPaymentMethod
            true
        } else {
            false
        }
    }
}
