/*
 * Holds global settings read from JSON key global_setting, plus a requestCheckoutApi flag.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class CurrencyBean {
    @SerializedName("global_setting")
    public GlobalSetting globalSetting;
    public boolean requestCheckoutApi;
}
