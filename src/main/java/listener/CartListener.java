package listener;

import com.sytavel.obmeza.bean.PromocodeInfo;

/**
 * A screen that holds the cart's totals: the cart and the checkout. Both keep the coupon code,
 * promo code and total in step through CartHelper.
 */
public interface CartListener {
    String getCouponCode();

    /** The cart fragment keeps its applied promo as getUserPromoCode(). */
    default PromocodeInfo getPromoInfo() {
        return getUserPromoCode();
    }

    void setPromoInfo(PromocodeInfo promocodeInfo);

    /** Neither the cart fragment nor the checkout keeps a total of its own: 0, and set is ignored. */
    default long getCartTotal() {
        return 0L;
    }

    default void setCartTotal(long cartTotal) {
    }

    void showVoucherDialog();

    default PromocodeInfo getUserPromoCode() {
        return null;
    }

    default long getShippingAddressId() {
        return 0L;
    }

    default void onAddressChanged(long addressId) {
    }

    default void onPromoApplied(PromocodeInfo promoCode) {
    }

    default void showLoadingView() {
    }
}
