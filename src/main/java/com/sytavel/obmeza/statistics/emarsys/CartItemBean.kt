package com.sytavel.obmeza.statistics.emarsys

import androidx.annotation.Keep

import cart.CartItem

/**
 * Kept by name so the shrinker leaves this CartItem type intact.
 */
@Keep
data class CartItemBean(
        override val itemId: String,
        override val price: Double,
        override val quantity: Double,
) : CartItem
