/*
 * Models one shipping address as the server sends it, with delivery fields, label type, validation
 * flags and availability. The getAddressLine methods build three display lines: full name, suburb
 * plus street, and city, state and postcode looked up through CountryLanguageCache for the
 * address's country. getTranslateCity and getTranslateState prefer the localized name when it is
 * non-empty. cloneTo copies a fixed group of fields onto another instance.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.utils.CountryLanguageCache;
import com.sytavel.obmeza.utils.StringUtil;

public class ShippingAddressBean {
    /**
     * Values for type; NO_TYPE is 0, the int default, so an address parsed without a label reads
     * as having none.
     */
    public static final int NO_TYPE = 0;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_COMPANY = 2;

    /**
     * Gson reads this from the JSON key cod_info; the other fields bind by their own names.
     */
    @SerializedName("cod_info") public CodInfo codInfo;
    public long id;
    public long address_id;
    public String delivery_postcode;
    public String delivery_phone;
    public String delivery_name;
    public String delivery_lastname;
    public String delivery_state;
    public String delivery_country;
    public String delivery_country_language;
    public String delivery_country_code;
    /** The site switch offer the server adds when the address belongs to another site. */
    public SitePopup site_popup;
    public String created_at;
    public String delivery_city;
    public String delivery_city_language;
    public String delivery_email;
    public String delivery_company;
    public String delivery_street_address;
    public String delivery_suburb;
    public String state_abbreviation;
    /**
     * 在当前地址列表中 地址是否可用
     */
    public int is_available = 1;
    public long selected;// 是否已经选择
    public int is_support_cod;
    public int is_default;
    public int is_verify_phone;
    // 紧急号码
    @Nullable public String delivery_emergency_phone;
    public int address_component_status;
    public String need_validate_msg;
    public int is_need_validate;
    public String landmark;
    public String source_type;

    /**
     * 标签类别 无、家、公司
     */
    public int type;
    /**
     * 标签名 other/无、家、公司
     */
    public String other;
    /**
     * 电话区号
     */
    public String phone_area_code;

    // 表示该地址无效无法使用
    public boolean isFirstInvalidAddress = false;

    /**
     * Casts o to ShippingAddressBean and delegates to the typed overload; an object of any other
     * type throws ClassCastException.
     */
    public void cloneTo(Object o) {
        this.cloneTo((ShippingAddressBean) o);
    }

    /**
     * address line 1 -- name
     */
    public String getAddressLine1() {
        // Uses a two-space separator between first and last name, unlike the single space in
        // getAddressLine2.
        return StringUtil.join("  ", delivery_name, delivery_lastname);
    }

    /**
     * address line 2 -- Suburb and Street
     */
    public String getAddressLine2() {
        // Only suburb is trimmed, and the null check keeps trim from running on null; the street
        // address is passed as is.
        return StringUtil.join(" ", delivery_suburb == null ? null : delivery_suburb.trim(), delivery_street_address);
    }

    /**
     * address line 3 -- city state post
     */
    public String getAddressLine3() {
        // City and state are each looked up under delivery_country and joined with single spaces
        // by string concatenation, so a null postcode is appended as the text null.
        return CountryLanguageCache.getLanguageTextWithKey(delivery_country, delivery_city) + " "
                + CountryLanguageCache.getLanguageTextWithKey(delivery_country, delivery_state) + " " +
                delivery_postcode;
    }

    public String getTranslateCity() {
        // A null or empty localized city falls back to delivery_city; for example
        // delivery_city_language "" with delivery_city "Paris" returns "Paris".
        return !TextUtils.isEmpty(delivery_city_language) ? delivery_city_language : delivery_city;
    }

    /**
     * Localized state name that getTranslateState prefers when non-empty.
     */
    public String delivery_state_language;

    public String getTranslateState() {
        // Same fallback rule as getTranslateCity, applied to the state fields.
        return !TextUtils.isEmpty(delivery_state_language) ? delivery_state_language : delivery_state;
    }

    /**
     * 是否需要补录州
     */
    public int is_need_state;
    /**
     * 是否需要补录市
     */
    public int is_need_city;

    /**
     * Overwrites only the assigned fields on address with this object's values, sharing the same
     * String references; fields not listed, such as type, address_id, site_popup or codInfo, keep
     * the target's existing values.
     */
    public void cloneTo(ShippingAddressBean address) {
        address.id = this.id;
        address.delivery_postcode = this.delivery_postcode;
        address.delivery_phone = this.delivery_phone;
        address.delivery_name = this.delivery_name;
        address.delivery_lastname = this.delivery_lastname;
        address.delivery_state = this.delivery_state;
        address.delivery_country = this.delivery_country;
        address.created_at = this.created_at;
        address.delivery_city = this.delivery_city;
        address.delivery_email = this.delivery_email;
        address.delivery_company = this.delivery_company;
        address.delivery_street_address = this.delivery_street_address;
        address.delivery_suburb = this.delivery_suburb;
        address.state_abbreviation = this.state_abbreviation;
        address.selected = this.selected;
        address.is_support_cod = this.is_support_cod;
        address.is_default = this.is_default;
        address.delivery_emergency_phone = this.delivery_emergency_phone;
        address.is_verify_phone = this.is_verify_phone;
    }
}
