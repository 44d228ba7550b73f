package event;

import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.Products;

/**
 * Bundles the product, the cart result and a message; each is stored as given and may be null,
 * since nothing is checked.
 */
public class CartAddOutcome {
    private Products products;
    private CartAddResultBean cartResult;
    private String message;

    public CartAddOutcome(Products products, CartAddResultBean result, String message) {
        this.products = products;
        this.cartResult = result;
        this.message = message;
    }

    public CartAddResultBean getCartResult() {
        return cartResult;
    }

    public String getMessage() {
        return message;
    }

    public Products getProducts() {
        return products;
    }

    /** The same as {@link #getCartResult()}. */
    public CartAddResultBean getResult() {
        return cartResult;
    }

    /** The same as {@link #getCartResult()}. */
    public CartAddResultBean getResultBean() {
        return cartResult;
    }

    /**
     * The third constructor value: the page the product was added from (the same as
     * {@link #getMessage()}).
     */
    public String getEventPage() {
        return message;
    }

    /** The same as {@link #getEventPage()}. */
    public String getSource() {
        return message;
    }
}
