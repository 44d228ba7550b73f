/*
 * Stores the plan view of the selected credit card item in the shared reference and returns true
 * for that item.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.ui.basic.PaymentType
import kotlin.jvm.internal.Ref

private class InstallmentPlanViewFinder(val planView: Ref.ObjectRef<View?>) :
    Function2<CheckoutItemPaymentBindingProxy, NewPaymentMethod, Boolean> {
    override fun invoke(itemBinding: CheckoutItemPaymentBindingProxy, mItemData: NewPaymentMethod): Boolean {
        // The pm match ignores case, so "CreditCard" and "creditcard" both qualify.
        if (mItemData.selected == true
            && PaymentType.creditcard.name.equals(mItemData.pm, true)
        ) {
            planView.element = itemBinding.plan
            return true
        } else {
            return false
        }
    }
}
