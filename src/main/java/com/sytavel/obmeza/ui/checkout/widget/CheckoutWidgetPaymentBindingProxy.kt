/*
 * Gives payment-widget code one set of names over two different layouts. Each property returns the
 * old binding's view when old is true, and otherwise a new-binding view under another name.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytavel.obmeza.databinding.CheckoutWidgetPaymentOldBinding
import com.sytavel.obmeza.databinding.SellerCardBinding

class CheckoutWidgetPaymentBindingProxy(private val oldBinding: CheckoutWidgetPaymentOldBinding?, private val newBinding: SellerCardBinding?, private val old: Boolean) {
    /**
     * Name mapping in new mode: errorContainer is secondLayout, llPayment is firstContainer,
     * moreLayout is thirdLayout, optionGroup is secondContainer and title is subtitleText.
     */
    val errorContainer: View?
        get() = if (old) oldBinding?.errorContainer else newBinding?.secondLayout
    val llPayment: LinearLayout?
        get() = if (old) oldBinding?.llPayment else newBinding?.firstContainer
    val moreLayout: ConstraintLayout?
        get() = if (old) oldBinding?.moreLayout else newBinding?.thirdLayout
    val optionGroup: LinearLayout?
        get() = if (old) oldBinding?.optionGroup else newBinding?.secondContainer
    val title: TextView?
        get() = if (old) oldBinding?.title else newBinding?.subtitleText
}
