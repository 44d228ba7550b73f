/*
 * Gson-mapped rule activity for cart products, with its matched products and the amount still
 * lacking, plus a nested RuleInfo holding code and voucher eligibility flags.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartRuleProducts {

    @SerializedName("title")
    public String activity_tag;

    public long id;

    public long event_id;

    public List<MatchedProduct> matched_products;

    @SerializedName("type")
    public String rule_product_type;

    public float lack_amount;
    public String bundle_title;

    public static class RuleInfo{

        /**
         * 是否符合码的最低订单价格规则:1:符合; 0:不符合
         */
        @SerializedName("need_alert")
        public int codeAvailable;

        /**
         * The annotation still applies across the doc comment below it, so "is_show" fills
         * voucherEnable.
         */
        @SerializedName("is_show")
        /**
         * 是否符合基础券的最低订单价格规则:1:符合; 0:不符合
         */
        public int voucherEnable;

        /**
         * 其他规则的弹窗文本内容: 金额不同各自不同
         */
        @SerializedName("alert_content")
        public String codeUnavailableAlert;
    }
}
