package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.Products;

/**
 * Posted after a product was added to the cart: the product, the add result and its image url.
 */
public class CartEvent {
    private final Products product;
    private final CartAddResultBean result;
    private final String tag;

    public CartEvent(Products product, CartAddResultBean result, String tag) {
        this.product = product;
        this.result = result;
        this.tag = tag;
    }

    public Products getProduct() {
        return product;
    }

    public CartAddResultBean getResult() {
        return result;
    }

    public String getTag() {
        return tag;
    }
}
