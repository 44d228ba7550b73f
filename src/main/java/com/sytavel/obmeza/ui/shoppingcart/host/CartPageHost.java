package com.sytavel.obmeza.ui.shoppingcart.host;

/**
 * Marks the screen that hosts the cart page; rows of the cart list style themselves for it.
 */
public interface CartPageHost {
}
