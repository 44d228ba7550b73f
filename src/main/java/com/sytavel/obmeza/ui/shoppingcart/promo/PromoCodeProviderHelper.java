package com.sytavel.obmeza.ui.shoppingcart.promo;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.ui.checkout.PromoCodeRequester;

import event.CartRefreshEvent;

/**
 * What a checkout does by default when its promo code changed: the cart it came from reloads, so
 * the cart shows the prices with the new code.
 */
public final class PromoCodeProviderHelper {

    private PromoCodeProviderHelper() {
    }

    public static void refreshCartUi(PromoCodeRequester provider) {
        RxBus.getDefault().post(new CartRefreshEvent());
    }
}
