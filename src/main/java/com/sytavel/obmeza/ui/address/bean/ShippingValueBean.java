package com.sytavel.obmeza.ui.address.bean;

import java.io.Serializable;

/**
 * One stored field of an address (users/addresses/info): its type (the form field it fills), its
 * value, and the value in the shopper's language.
 */
public class ShippingValueBean implements Serializable {
    private String type;
    private String value;
    private String language;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLanguage() {
        return language;
    }
}
