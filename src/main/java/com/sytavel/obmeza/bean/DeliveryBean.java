/*
 * Describes one shipping option: country, method, fee, estimated days, free-shipping threshold and
 * a selection flag, with initFromJson filling those from a JSONObject by the key names in
 * T_ReviewBean. DeliveryProviderBean holds a provider's method, name, cost, logo, days and its own
 * flag.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryBean implements Serializable {
    /**
     * Holds the JSON key names that initFromJson reads; UserID is defined but not read there.
     */
    public static class T_ReviewBean implements Serializable {
        public static final String DeliveryMethod = "delivery_method";
        public static final String ShippingFee = "shipping_fee";
        public static final String UserID = "user_id";
        public static final String Country = "country";
        public static final String EstimatedDays = "estimated_days";
        public static final String Free_shipping_point = "free_shipping_point";
        public static final String IsSelected = "is_selected";
    }

    public String country;
    public String delivery_method;
    public String shipping_fee;
    public String estimated_days;

    /**
     * Stored as a long; isSelected treats only 1 as selected.
     */
    public long is_selected;
    public String economic_des;

    public String free_shipping_point;
    public String free_shipping_url;
    public String delivery_days;
    public String delivery_cost;

    public boolean isSelected() {
        return is_selected == 1;
    }

    public JSONObject toJsonObject() throws JSONException {
        return null;
    }

    public void initFromCursor() {

    }

    /**
     * Copies six fields from json, so json must not be null. Missing keys give empty strings and 0
     * for is_selected, so an absent flag reads as not selected; the other fields keep their old
     * values.
     */
    public void initFromJson(JSONObject json) throws JSONException {
        country = json.optString(T_ReviewBean.Country);
        delivery_method = json.optString(T_ReviewBean.DeliveryMethod);
        shipping_fee = json.optString(T_ReviewBean.ShippingFee);
        estimated_days = json.optString(T_ReviewBean.EstimatedDays);
        free_shipping_point = json.optString(T_ReviewBean.Free_shipping_point);
        is_selected = json.optLong(T_ReviewBean.IsSelected);
    }

    @Keep
    public static class DeliveryProviderBean implements Serializable {
        public String delivery_method;

        public String delivery_provider_name;


        public String delivery_provider_cost;

        public String delivery_provider_logo;

        public String delivery_provider_days;
        public long is_selected;

        public boolean isSelected() {
            return is_selected == 1;
        }
    }
}
