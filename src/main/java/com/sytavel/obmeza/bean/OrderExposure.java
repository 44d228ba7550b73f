/*
 * Snapshot of the checkout figures for one order, built once from a CheckoutResponse and the
 * chosen payment method, with every field final.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class OrderExposure implements Serializable {
    public final int total_quantity;

    public final List<Cart_records> skuList;

    public final String total_pay;
    @Nullable
    public final String tax;
    public final String saving;
    public final String shippingFee;
    public final String paymentType;

    /**
     * checkoutResult must be non-null. A missing cart_info leaves total_pay, saving and tax null
     * and total_quantity 0, and skuList refers to the same list as checkoutResult.products.
     */
    public OrderExposure(CheckoutResponse checkoutResult, String payMethodValue) {
        CartInfo cartInfo = checkoutResult.cart_info;
        total_pay = cartInfo != null ? cartInfo.total_pay : null;
        total_quantity = cartInfo != null ? cartInfo.total_quantity : 0;
        skuList = checkoutResult.products;
        this.paymentType = payMethodValue;
        saving = cartInfo != null ? cartInfo.saving : null;
        if (cartInfo != null) {
            tax = cartInfo.tax;
        } else {
            tax = null;
        }
        if (checkoutResult.getShippingInfo() != null) {
            shippingFee = checkoutResult.getShippingInfo().shipping_fee;
        } else {
            shippingFee = null;
        }

    }
}
