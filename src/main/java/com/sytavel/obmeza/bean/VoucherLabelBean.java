/*
 * Holds label fields for a voucher: des, an icon and two color strings.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class VoucherLabelBean implements Serializable {
    public String des;
    public String icon;
    public String des_bgcolor;
    public String des_color;
}
