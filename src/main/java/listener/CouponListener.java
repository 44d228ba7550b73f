package listener;

/**
 * A screen that can apply a coupon code the user entered elsewhere.
 */
public interface CouponListener {
    void applyCoupon(String couponCode);
}
