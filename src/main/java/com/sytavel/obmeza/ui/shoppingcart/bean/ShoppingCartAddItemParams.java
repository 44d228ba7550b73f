/*
 * Serializable holder for a voucher id, coupon id, coupon code, source string and an add_more
 * float. Its plain getters and setters check nothing.
 */
package com.sytavel.obmeza.ui.shoppingcart.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShoppingCartAddItemParams implements Serializable {
    private long voucherId;
    private long couponId;
    /**
     * Both strings start empty rather than null, though the setters accept null.
     */
    private String couponCode = "";
    private String source = "";
    private float add_more;

    public float getAdd_more() {
        return this.add_more;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public long getCouponId() {
        return this.couponId;
    }

    public String getSource() {
        return this.source;
    }

    public long getVoucherId() {
        return this.voucherId;
    }

    public void setAdd_more(float add_more) {
        this.add_more = add_more;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVoucherId(long voucherId) {
        this.voucherId = voucherId;
    }
}
