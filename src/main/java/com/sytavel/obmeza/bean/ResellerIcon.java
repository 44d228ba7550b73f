/*
 * Serializable pair of icon and action strings with a fixed serialVersionUID.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class ResellerIcon implements Serializable {
    private static final long serialVersionUID = 5047928007168544909L;
    public String icon;
    public String action;
}
