/*
 * Carries the second form of the order confirmation result, with amounts and order_id held as
 * strings and several display areas sharing the Area shape. isTotalAmountValid checks sign_code
 * against those string fields.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.Util;

import config.api.ApiEndpoints;

public class OrderConfirmationResponse2 {

    public String goods_total_amount;
    public String total_amount;
    public String total_pay_without_discount;
    public String total_pay_with_wallet_and_points;
    public String order_id;
    public String qrcode_url;
    public String sign_code;
    public int current_level;
    public int style_type;
    public String estimated_days;


    public Area level_info;
    public Area invite_info;
    public Area point_info;
    public Area review_point_info;
    public Area whatsApp_info;
    public UpdateBroadcastBean.PopupBean black_five_popup_info;

    public OrderConfirmationResponse.OfflinePaymentInfo offline_payment_info;
    public Cod cod_info;


    public static final class Cod {
        public String title;
        public String img;
        public String img2;
        public String url;
    }

    /**
     * Shared by level_info, invite_info, point_info, review_point_info and whatsApp_info, so each
     * of them has the same set of optional fields.
     */
    public static final class Area {
        public String title;
        public String sub_title;
        public String content;
        public String img;
        public String url;
        public String high_light_string;
        public int is_level_up;
        public BlackFiveAward black_five_award;
    }

    public static final class BlackFiveAward {
        public String title;
        public String times;
    }

    // sign_code must equal the hash of secret + total_amount + order_id
    public boolean isTotalAmountValid(){
        // Both parts are strings here, joined without separators: total_amount "19.99" and
        // order_id "88" append "19.9988" after the secret, and a null part appends the text
        // "null".
        String transStr = ApiEndpoints.getSecretTwo() + total_amount + order_id;
        return Util.md5(transStr).equals(sign_code);
    }
}
