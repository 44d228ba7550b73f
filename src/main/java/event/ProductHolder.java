/*
 * Wraps one product in a final field set at construction.
 */
package event;

import com.sytavel.obmeza.bean.ProductPojo;

public class ProductHolder {
    public final ProductPojo product;

    public ProductHolder(ProductPojo p) {
        product = p;
    }
}
