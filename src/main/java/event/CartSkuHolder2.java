/*
 * Wraps one cart sku in a final field set at construction.
 */
package event;

import com.sytavel.obmeza.bean.CartSku;

public class CartSkuHolder2 {
    public final CartSku sku;

    public CartSkuHolder2(CartSku sku) {
        this.sku = sku;
    }
}
