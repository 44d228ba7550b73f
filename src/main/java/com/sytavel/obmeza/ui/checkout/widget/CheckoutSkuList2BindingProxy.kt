/*
 * Exposes the list container and the header quantity text of whichever SKU-list binding was
 * inflated, so callers never check the skin themselves.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.widget.LinearLayout
import android.widget.TextView
import com.sytavel.obmeza.databinding.AbstractGuidelineLayoutBinding
import com.sytavel.obmeza.databinding.GuidedSummaryBinding

/**
 * The old binding is used only when old is true and it exists. Otherwise both getters fall back to
 * the new binding, and yield null if that is absent too.
 */
class CheckoutSkuList2BindingProxy(private val oldBinding: GuidedSummaryBinding?, private val newBinding: AbstractGuidelineLayoutBinding?, private val old: Boolean) {
    val ll: LinearLayout?
        get() = if (old && oldBinding != null) oldBinding.container else newBinding?.container
    val titleRightText: TextView?
        get() = if (old && oldBinding != null) oldBinding.descriptionView else newBinding?.subtitleView
}
