/*
 * Adapts an item id, price and quantity to the Emarsys Predict CartItem interface, with each
 * getter returning its stored value.
 */
package com.sytavel.obmeza.statistics.emarsys

import androidx.annotation.Keep

import com.emarsys.predict.api.model.CartItem

@Keep
data class CartItemBean(
        private val itemId: String,
        private val price: Double,
        private val quantity: Double,
) : CartItem {
    override fun getItemId(): String = itemId

    override fun getPrice(): Double = price

    override fun getQuantity(): Double = quantity
}
