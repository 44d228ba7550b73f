package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.CartSku;

/**
 * Asks the cart to move this item to save-for-later.
 */
public class SaveForLaterEvent {
    public final CartSku sku;

    public SaveForLaterEvent(CartSku sku) {
        this.sku = sku;
    }
}
