/*
 * A click handler that makes one payment item the selected one. Fast repeated clicks and clicks on
 * an item that is already selected do nothing. An add-card item that cannot yet be selected
 * instead sends a tracking click and runs the add-card callback. Otherwise the handler reports the
 * click, clears the bank choice and the other selections, marks this item selected in the view and
 * in the original list, and then notifies the selection callback.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import app.track.TrackDispatcher
import callback.Callback2
import org.json.JSONObject

private class PaymentClickListener(
    val itemBinding: CheckoutItemPaymentBindingProxy,
    private val data: NewPaymentMethod,
    private val checkoutPayment: CheckoutPayment3,
    private val clickEventUpload: (NewPaymentMethod) -> Unit,
    private val paymentTypeSelectedCallback: Callback2<NewPaymentMethod>?
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (Util.isDebouncedShort()) return
        if (itemBinding.selected == true) return
        if (PaymentType.addcard.name.equals(data.pm, ignoreCase = true)
            && !checkoutPayment.addCardItemCanBeSelected
        ) {
            TrackDispatcher.trackClick(
                TrackClickBean(
                    checkoutPayment.iPageUri,
                    "checkout_card",
                    "checkout-card-default-001",
                    "checkout-card-001",
                    JSONObject()
                )
            )
            checkoutPayment
                .onAddCardClick?.onCall()
            return
        }
        clickEventUpload(data)
        checkoutPayment.apply {
            checkoutPayment.bankEntitySelected = null
            unselect()
            setTagSelected(itemBinding)
            itemBinding.selected = true
            itemBinding.checkbox?.isSelected = true
            itemBinding.executePendingBindings()
            originalPaymentMethodList?.apply {
                // Every entry is cleared first, and each one that data.same() matches is then set.
                // More than one entry can end up selected if several match.
                forEach {
                    it?.selected = false
                    if (data.same(it)) it?.selected = true
                }

            }
            paymentTypeSelectedCallback?.onCall(data)
        }
    }
}
