package event;

import com.sytavel.obmeza.bean.CartSku;

/**
 * Asks the cart to remove this sku's whole line.
 */
public class CartSkuRemoveEvent {
    public final CartSku sku;

    public CartSkuRemoveEvent(CartSku sku) {
        this.sku = sku;
    }
}
