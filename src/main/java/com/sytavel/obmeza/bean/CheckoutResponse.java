/*
 * Holds the order confirmation returned at checkout: products, SKU groups, address, coupons,
 * delivery modes, summaries, wallet and payment data. The helper methods read these fields
 * defensively and return 0, an empty string or null when a part is missing. getWalletDialogParams
 * gathers the wallet, cart total and address country into one WalletParams. Several fields start
 * non-null through initializers, but a JSON null can still replace them, so the helpers check
 * anyway.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.checkout.data.WalletParams;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单返回bean
 */
public class CheckoutResponse {

    public static final String ACTIVITY_TYPE_INVALID_SKUS = "invalid_skus";
    public static final String ACTIVITY_TYPE_PRICE_CHANGED = "price_changed";

    public int is_cod_wallet_payment;
    public UserWallet user_wallet;
    public UserWallet user_points;// point钱包
    public GivePointInfo give_point_info;

    public ArrayList<Cart_records> products = new ArrayList<>();
    public ArrayList<SkuList> warehouse_products;
    public String sellers;
    public String quick_ship;

    public List<CartSkuGroup> skus;

    public ShippingAddressBean address;
    public String prompt_text;
    public int is_need_sensitive_data_show;//判断是否需要脱敏处理
    public int is_sa_id_number_need;//是否需要sa身份证
    public String coupon;
    public long voucher_id;
    public PromocodeInfo satisfied_promo_code;
    public PromocodeInfo push_code_info;

    public String contact_us_url;
    public int is_show_contactUs;
    public String online_customer_info;
    @SerializedName("channel")
    public CheckoutChannelInfo channelInfo;

    public int address_component_status;
    public CodInfo cod_info;

    public ArrayList<DeliveryBean> delivery_mode = new ArrayList<>();
    public ArrayList<Summary> summary = new ArrayList<>();
    public CartInfo cart_info = new CartInfo();//扣减钱包用
    public List<NewPaymentMethod> payment_method_list;
    public ShippingAlertResponse shipping_alert = new ShippingAlertResponse();


    public static class SkuList {
        public String title;
        public ArrayList<Cart_records> products;
    }

    public static class GivePointInfo {
        public String title;
        public String high_text;
        public String message;

    }

    /**
     * Returns 0 when there is no address, so callers can't tell a missing address from an id of 0.
     */
    public long getDeliveryId() {
        if (address == null) return 0;
        return address.id;
    }

    /**
     * Treats a missing channel, a null platform and an empty platform alike, so the result is
     * never null; callers get "" in all three cases.
     */
    public String getPaymentPlatform() {
        return (channelInfo == null || (TextUtils.isEmpty(channelInfo.platform))) ? "" : channelInfo.platform;
    }

    public int getProductNum() {
        return products == null ? 0 : products.size();
    }

    /**
     * Scans in list order and returns the first non-null entry whose isSelected is true. If two
     * entries are selected, the earlier one wins. Returns null when the list is null or empty, or
     * when no entry is selected.
     */
    public DeliveryBean getShippingInfo() {
        if (delivery_mode == null) {
            return null;
        }
        for (int i = 0; i < delivery_mode.size(); i++) {
            DeliveryBean deliveryBean = delivery_mode.get(i);
            if (deliveryBean != null && deliveryBean.isSelected()) {
                return deliveryBean;
            }
        }
        return null;
    }

    public WalletParams getWalletDialogParams() {
        WalletParams walletParams = new WalletParams();
        UserWallet wallet = user_wallet;
        if (wallet != null) {
            walletParams.setUrl(wallet.url);
            // The balance is credit times the exchange rate, cut to two decimals with
            // RoundingMode.DOWN so it never rounds up. For example, credit 10.5 at rate 3.75 gives
            // 39.375, which is truncated to 39.37 before formatting.
            walletParams.setWalletBalance(BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal(wallet.credit)
                    .multiply(new BigDecimal(ObmezaApplication.getExchangeRate())).setScale(2, RoundingMode.DOWN))
            );
            walletParams.setMaxAmount(Util.convertPrice(wallet.max_amount, RoundingMode.DOWN));
            walletParams.setMaxAmountTips(wallet.max_amount_tips);
            walletParams.setTips(wallet.tips);

            // 使用美元
            walletParams.setWalletBalanceUS(wallet.credit);
            // The US values are passed as received, without the exchange rate applied to the
            // display values above.
            walletParams.setMaxAmountUS(wallet.max_amount);
        }
        CartInfo cartInfo = cart_info;
        if (cartInfo != null) {
            // The order total is set only when cart_info is non-null; otherwise WalletParams keeps
            // whatever it holds by default.
            walletParams.setOrderTotal(Util.formatPriceExchanged(cartInfo.total_amount));
        }

        ShippingAddressBean addressBean = address;
        if (addressBean != null) {
            walletParams.setLocal(addressBean.delivery_country);
        }
        return walletParams;
    }

}
