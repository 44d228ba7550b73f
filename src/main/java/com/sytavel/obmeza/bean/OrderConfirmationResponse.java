/*
 * Carries the order confirmation result: order ids and timestamps, tips, popups, address, payment,
 * shipping and recommendation blocks, each held in a nested data class. The helpers read the
 * nested blocks and fall back to defaults when a block is absent, so callers need not null-check
 * shipping_info or order_info first. isTotalAmountValid ties order_info.total_amount and order_id
 * to sign_code through Util.md5, and getTotalAmount parses the same total into a double.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.sytavel.obmeza.utils.Util;

import config.api.ApiEndpoints;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderConfirmationResponse implements Serializable {

    public long order_id;
    public String invite_friends_tips;
    public String contact_us_url;
    public OfflinePaymentInfo offline_payment_info;
    public String phone_tips;
    public String cod_order_tips;
    public String goods_total_amount;
    public long order_will_cancelled_at;
    public LoginAndRegisterResponse.PatPointToast pat_point_toast;
    public String total_pay_without_discount;
    public String sign_code;
    public String total_pay_with_wallet_and_points;
    public long order_created_at;
    public UpdateBroadcastBean.PopupBean dlg_carried_by_api;
    public UpdateBroadcastBean.PopupBean black_five_popup;
    public int is_middle_east_country;
    public long server_current_time;
    public WhatsappInfo whatsapp_popup;
    public MultiBancoData paymentAdditional;
    public MemberNewInfo member_v1;

    public ActInfo activity_info;

    public AddressInfo address_info;
    public ConfirmOrderInfo order_info;
    public CodeInfo code_info;
    public QRCodeInfo qrcode_info;
    public ConfirmShippingInfo shipping_info;

    public RecommendInfo recommend_info;

    /**
     * Returns an empty string only when shipping_info is absent; if the block exists but
     * estimated_days is null, null is returned.
     */
    public String getEstimatedDays() {
        if (shipping_info == null)
            return "";
        return shipping_info.estimated_days;
    }

    public String getProcessingDays() {
        if (shipping_info == null)
            return "";
        return shipping_info.processing_days;
    }

    /** sign_code must equal the hash of the second secret, the order total and the order id. */
    public boolean isTotalAmountValid() {
        // When order_info is null, string concatenation inserts the text "null" in place of the
        // total, so the hash is computed over that text rather than failing.
        String transStr = ApiEndpoints.getSecretTwo() + (order_info == null ? null : order_info.total_amount) + order_id;
        return Util.md5(transStr).equals(sign_code);
    }

    /**
     * Returns 0.0 both when order_info is missing and when Util.parseDoubleOrNull yields null, so
     * a zero result does not tell these cases apart from a real zero total.
     */
    public double getTotalAmount() {
        if(order_info == null){
            return 0.0D;
        }
        Double d = Util.parseDoubleOrNull(order_info.total_amount);
        if (d == null) {
            return 0.0D;
        } else {
            return d.doubleValue();
        }
    }

    /**
     * Private, so its fields are read only through getEstimatedDays and getProcessingDays.
     */
    private class ConfirmShippingInfo implements Serializable {
        public String processing_days;
        public String estimated_days;
    }

    /**
     * Private; total_amount is read only by isTotalAmountValid and getTotalAmount.
     */
    private class ConfirmOrderInfo implements Serializable {
        public String total_amount;
    }

    public class AddressInfo implements Serializable {
        public String delivery_country;
        public String delivery_state;
        public String delivery_city;
        public String delivery_street_address;
        public String delivery_name;
        public String delivery_lastname;
        public String delivery_postcode;
        public String delivery_email;
        public String delivery_phone;

    }

    public class CodeInfo implements Serializable {
        public String title;
        public String code;
        public String date;
    }

    public class RecommendInfo implements Serializable {

        public String banner;
        public int minutes_left;
        public ArrayList<ProductBean> items = new ArrayList<>();
    }

    public class ActInfo implements Serializable {

        public String mark;
        public String content;
        public Long currenttime, endtime;
        public ArrayList<ActBean> items;
    }

    public class QRCodeInfo implements Serializable {
        public String title;
        public String details;
        public String payments_type;
        public String qrcode_url;
        public String total_price;

        /**
         * Requires digits with an optional fractional part and no sign or exponent, then a value
         * above zero: "12.50" gives true, while "0.00" and "-3" give false.
         */
        public boolean hasIndeedPay() {
            return total_price != null
                    && total_price.matches("[0-9]+(\\.[0-9]+)?")
                    && new BigDecimal(total_price).floatValue() > 0;
        }
    }


    public class OfflinePaymentInfo implements Serializable{
        public long created_at;
        public long expired_at;
        public BigDecimal total_price;
        public boolean if_need_redirect;
        public String pay_note_first;
        public String pay_note_second;
        public String pay_note_third;
        public LinkInfo link_info;

        /**
         * Returns an empty string when link_info is absent or its url is null or empty, so callers
         * never receive null here.
         */
        public String getLink(){
            if(this.link_info == null)
                return "";
            if(TextUtils.isEmpty(this.link_info.url))
                return "";
            return this.link_info.url;
        }
    }

    public class LinkInfo{
        public String url;
        public String title;
    }

    public static final class WhatsappInfo {
        public String title;
        public String content;
        public Button button;
    }

    public static final class Button {
        public String content;
        public String link;
    }


}
