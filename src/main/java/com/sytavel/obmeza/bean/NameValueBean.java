package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * A name and its value, e.g. "Material" and "Cotton".
 */
public class NameValueBean implements Serializable {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
