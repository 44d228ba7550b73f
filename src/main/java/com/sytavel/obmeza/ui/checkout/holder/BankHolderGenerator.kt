/*
 * Packages the constructor arguments of a bank row so that a fresh BankHolder can be built on
 * demand through ConditionSupplier. Each onCall creates a new holder with the same context,
 * payment method, callbacks and page URI. The arguments are stored as passed, so every holder made
 * here shares these objects.
 */
package com.sytavel.obmeza.ui.checkout.holder

import android.content.Context
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.bean.SupportBank
import com.sytavel.obmeza.ui.checkout.dialog.BaseHolder
import page.PageUri
import callback.BankSelectListener
import callback.Callback2
import callback.ConditionSupplier

class BankHolderGenerator(
    val context: Context,
    val data: NewPaymentMethod,
    val paymentTypeSelectedCallback: Callback2<NewPaymentMethod?>?,
    val onBankSelected: BankSelectListener<NewPaymentMethod?, SupportBank?>?,
    val iPageUri: PageUri?
) : ConditionSupplier<BaseHolder<SupportBank?>> {
    override fun onCall(): BaseHolder<SupportBank?> {
        return BankHolder(
            context,
            data,
            paymentTypeSelectedCallback,
            onBankSelected,
            iPageUri
        )
    }
}
