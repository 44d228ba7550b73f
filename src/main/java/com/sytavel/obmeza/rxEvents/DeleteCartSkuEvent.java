package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.CartSku;

/**
 * Asks the cart to delete this item.
 */
public class DeleteCartSkuEvent {
    public final CartSku sku;

    public DeleteCartSkuEvent(CartSku sku) {
        this.sku = sku;
    }
}
