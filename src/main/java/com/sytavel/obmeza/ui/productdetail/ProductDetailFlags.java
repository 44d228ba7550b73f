package com.sytavel.obmeza.ui.productdetail;

/**
 * Mutable flag holder; enabled starts true until a caller clears it.
 */
public class ProductDetailFlags {
    public boolean enabled = true;
}
