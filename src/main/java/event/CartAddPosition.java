/*
 * Pairs a cart-add result with an int position; both fields stay writable after construction.
 */
package event;

import com.sytavel.obmeza.bean.CartAddResultBean;

public class CartAddPosition {
    public int position;
    public CartAddResultBean cartResult;

    public CartAddPosition(CartAddResultBean result, int position) {
        this.position = position;
        this.cartResult = result;
    }

}
