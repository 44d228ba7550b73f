/*
 * Pairs a cart sku with a text tag; both are final and set once.
 */
package event;

import com.sytavel.obmeza.bean.CartSku;

public class CartSkuSelection {
    public final CartSku sku;
    public final String tag;

    public CartSkuSelection(CartSku sku, String tag) {
        this.sku = sku;
        this.tag = tag;
    }
}
