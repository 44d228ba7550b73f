/*
 * Maps the shipping-method widget's four views onto either the old or the new binding, picked by
 * old.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sytavel.obmeza.databinding.DetailRowBinding
import com.sytavel.obmeza.databinding.TitleSectionBinding

class CheckoutWidgetShippingMethodBindingProxy(private val oldBinding: TitleSectionBinding?, private val newBinding: DetailRowBinding?, private val old: Boolean) {
    /**
     * The pairs are lnShippingMethod to container or rowLayout, quickShip to title or labelView,
     * quickShipBottomSpace to divider or dividerView, and title to action or valueView.
     */
    val lnShippingMethod: LinearLayout?
        get() = if (old) oldBinding?.container else newBinding?.rowLayout
    val quickShip: TextView?
        get() = if(old) oldBinding?.title else newBinding?.labelView
    val quickShipBottomSpace: View?
        get() = if(old) oldBinding?.divider else newBinding?.dividerView
    val title: TextView?
        get() = if(old) oldBinding?.action else newBinding?.valueView
}
