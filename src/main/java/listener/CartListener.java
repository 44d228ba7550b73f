package listener;

import com.sytavel.obmeza.bean.PromocodeInfo;

/**
 * A screen that holds the cart's totals: the cart and the checkout. Both keep the coupon code,
 * promo code and total in step through CartHelper.
 */
public interface CartListener {
    String getCouponCode();

    PromocodeInfo getPromoInfo();

    void setPromoInfo(PromocodeInfo promocodeInfo);

    long getCartTotal();

    void setCartTotal(long cartTotal);

    void showVoucherDialog();
}
