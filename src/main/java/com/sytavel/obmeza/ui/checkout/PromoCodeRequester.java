/*
 * Contract for applying a promo code string, answering through two typed callbacks.
 */
package com.sytavel.obmeza.ui.checkout;

import com.sytavel.obmeza.bean.PromocodeInfo;

import callback.Callback2;

public interface PromoCodeRequester {
    void applyPromoCode(String code, Callback2<String> message, Callback2<PromocodeInfo> error);
}
