package com.sytavel.obmeza.ui.shoppingcart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.SimplePopupBean;

/**
 * What the cart page offers the rows and widgets it shows: the voucher, coupon and promo code it
 * holds, its url for tracking and add-on links, the fave notification popup, and the clicks on a
 * sku row.
 */
public interface CartPageActions {

    long getVoucherId();

    void setVoucherId(long voucherId);

    String getCouponCode();

    PromocodeInfo getPromocodeInfo();

    void setPromocodeInfo(PromocodeInfo info);

    String getCartUrl();

    /** The url with the cart's voucher and coupon added when it opens the add-on item page. */
    String appendAddOnParams(@Nullable String url);

    void showFaveNotificationPopup(@NonNull SimplePopupBean bean);

    /** Reports a click of the page; the name gets the "click_" prefix. */
    void trackClickEvent(@Nullable String eventName);

    void onItemViewClick(View view, int position, CartSku item);
}
