/*
 * Holds the points/wallet toggle callback and the promo row kinds.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

public class IPromo {
    public interface IUse {
        void use(boolean isPoint, boolean isUsed);
    }

    enum Type {
        voucher, point, wallet
    }
}
