/*
 * Returns the CVV input from whichever of the two CVV bindings is active, or null if that binding
 * is absent.
 */
package com.sytavel.obmeza.ui.checkout.widget

import com.sytavel.obmeza.databinding.CheckoutCvvBinding
import com.sytavel.obmeza.databinding.CheckoutPaymentCvvBinding

class ItemAdditionalInputBindingProxy(private val oldBinding: CheckoutCvvBinding?, private val newBinding: CheckoutPaymentCvvBinding?, private val old: Boolean) {
    val input: CheckoutPaymentInputCvv?
        get() = if (old) oldBinding?.cvvInput else newBinding?.cvvInput
}
