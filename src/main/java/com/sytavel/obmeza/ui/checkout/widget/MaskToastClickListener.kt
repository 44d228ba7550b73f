/*
 * A click handler that shows the payment method's grey text, built from the total amount, in a
 * SuccessAlertDialog.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.text.TextUtils
import android.view.View
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.dialog.SuccessAlertDialog
import java.math.BigDecimal

private class MaskToastClickListener(
    val data: NewPaymentMethod, val totalAmount: BigDecimal, val checkoutPayment: CheckoutPayment3
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Empty or missing text shows nothing.
        if (!TextUtils.isEmpty(data.grey?.text)) {
            SuccessAlertDialog.show(
                checkoutPayment.context, data.grey?.getText(totalAmount),
                null
            )
        }
    }
}
