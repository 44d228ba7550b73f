/*
 * Callback given the result bean of an add-to-cart request.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import com.sytavel.obmeza.bean.CartAddResultBean;

public interface AddToCartListener {
    void onAddToCartResponse(CartAddResultBean response);
}
