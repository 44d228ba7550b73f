/*
 * Nullable hints for an address form: texts, prompts and suffix verify patterns for first and last
 * name, both address lines, zip code and phone, plus city, emergency phone, tax id and id
 * place-holder texts. Name and address-line patterns come as string arrays, while zip and phone
 * patterns are single strings. getPhoneCode, getPhoneRegex and getPhoneErrorMsg hand back
 * country_phone_code, phone_suffix_verify_regular and phone_wrong_format.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class AddressInfoHint {

    @Nullable
    public String city;

    @Nullable
    public String address_line1;

    @Nullable
    public String address_line1_prompt;
    /**
     * Array of patterns, unlike the single-string zip and phone patterns.
     */
    @Nullable
    public String[] address_line1_suffix_verify_regular;

    @Nullable
    public String address_line2;
    @Nullable
    public String address_line2_prompt;
    @Nullable
    public String[] address_line2_suffix_verify_regular;


    @Nullable
    public String zip_code;
    @Nullable
    public String zip_code_prompt;
    @Nullable
    public String zip_code_suffix_verify_regular;

    @Nullable
    public String mobile_phone;
    @Nullable
    public String emergency_contact_phone;
    @Nullable
    public String last_name_text;
    @Nullable
    public String first_name_text;
    @Nullable
    public String id_right_place_holder;
    @Nullable
    public String tax_id_limit_tips;
    @Nullable
    public String tax_id_limit_place_holder;

    public String getPhoneCode(boolean needCountryCode) {
        if (needCountryCode) {
            return country_phone_code;
        } else {
            return country_phone_code;
        }
    }

    @Nullable
    public String country_phone_code;
    /**
     * Filled from the JSON key phone_prompt, so the field name and the wire name differ;
     * getPhoneErrorMsg returns it.
     */
    @SerializedName("phone_prompt")
    @Nullable
    public String phone_wrong_format;

    @Nullable
    public String phone_suffix_verify_regular;
    @Nullable
    public String last_name_prompt;
    @Nullable
    public String[] last_name_suffix_verify_regular;

    @Nullable
    public String first_name_prompt;
    @Nullable
    public String[] first_name_suffix_verify_regular;

    public String getPhoneRegex(boolean needCountryCode) {
        if (needCountryCode) {
            return phone_suffix_verify_regular;
        } else {
            return phone_suffix_verify_regular;
        }
    }

    public String getPhoneErrorMsg(boolean needCountryCode) {
        if (needCountryCode) {
            return phone_wrong_format;
        } else {
            return phone_wrong_format;
        }
    }
}
