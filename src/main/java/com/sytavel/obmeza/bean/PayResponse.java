/*
 * Carries the payment submission result: the order id, redirect and browser instructions, SKU
 * groups and 3DS data.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PayResponse implements Serializable {
    /**
     * SerializedName maps the JSON keys order_id, auth_url and adyen_3dInfo onto differently named
     * fields, so renaming these fields does not change the JSON keys.
     */
    @SerializedName("order_id")
    public long orderID = 0;
    public String auth_html;
    public List<CartSkuGroup> skus;
    public int if_need_external_browser;
    @SerializedName("auth_url")
    public String authUrl;
    public int if_need_jump_out_app;

    public boolean ifNeedRefresh;
    public int orderStatus;

    public boolean if_need_faceid;
    //是否展示三方支付弹窗
    public int if_need_pop;
    //3DS2.0
    @SerializedName("adyen_3dInfo")
    public Adyen3DInfo adyen3DInfo;

    public static class Adyen3DInfo {
        public String paReq;
        public String md;
        public String redirect;
        public String action;
    }
}
