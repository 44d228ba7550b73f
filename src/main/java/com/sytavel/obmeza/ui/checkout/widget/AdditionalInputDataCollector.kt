/*
 * Gathers the values typed into a selected payment item's extra input fields into the shared JSON
 * object, keyed by each field's parameter key. The Boolean result reports whether the item was
 * selected.
 */
package com.sytavel.obmeza.ui.checkout.widget

import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.AdditionalParameter
import com.sytavel.obmeza.bean.NewPaymentMethod
import org.json.JSONObject

private class AdditionalInputDataCollector(val jsonObject: JSONObject) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(itemBinding: CheckoutItemPaymentBindingProxy, itemData: NewPaymentMethod): Boolean {
        if (itemBinding.selected == true) {
            val count = itemBinding.additionalInputList?.childCount ?: 0
            for (i in 0 until count) {
                itemBinding.additionalInputList?.getChildAt(i)?.let {
                    if (it is CheckoutPaymentInputCvv) {
                        // Only CheckoutPaymentInputCvv children tagged with an AdditionalParameter
                        // are read. A null key skips the field, and a repeated key overwrites the
                        // earlier value.
                        val tag = it.getTag(R.id.checkout_payment_additional_input)
                        if (tag is AdditionalParameter) {
                            tag.key?.let { k ->
                                jsonObject.put(k, it.editTextText)
                            }
                        }
                    }
                }
            }
            return true
        } else {
            return false
        }
    }
}
