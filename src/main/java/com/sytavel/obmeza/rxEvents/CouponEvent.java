package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a coupon or voucher was chosen. A coupon code wins over the voucher id.
 */
public class CouponEvent {
    private final long voucherId;
    private final String coupon;

    public CouponEvent(long voucherId, String coupon) {
        this.voucherId = voucherId;
        this.coupon = coupon;
    }

    public long getVoucherId() {
        return voucherId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCouponCode() {
        return coupon;
    }
}
