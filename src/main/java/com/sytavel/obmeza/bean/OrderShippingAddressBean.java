/*
 * Carries an order's shipping address result: the address itself, the field names listed in
 * update_fileds, and dalsalio_info.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class OrderShippingAddressBean {

    public ShippingAddressBean address;
    public List<String> update_fileds;
    public Risk dalsalio_info;

    /**
     * The fields match the delivery_ keys in OrderData.T_Delivery, plus ids, timestamps, landmark,
     * selected and flags stored as ints, such as is_need_state, is_need_city and is_default.
     */
    public static class AddressBean {
        public long id;
        public long user_id;
        public String updated_at;
        public String created_at;
        public int type;
        public String delivery_company;
        public String delivery_postcode;
        public String delivery_country;
        public String delivery_state;
        public String delivery_city;
        public String delivery_suburb;
        public String delivery_street_address;
        public String delivery_name;
        public String delivery_lastname;
        public String delivery_email;
        public String delivery_phone;
        public String other;
        public int is_need_state;
        public int is_need_city;
        public int is_verify_phone;
        public int is_phone_verify;
        public int is_support_cod;
        public int is_default;
        public String landmark;
        public long selected;
        public String state_abbreviation;
    }
}
