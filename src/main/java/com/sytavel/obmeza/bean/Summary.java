/*
 * Serializable order summary line with type, title, display value, color and popup info; the
 * constants list known type values.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class Summary implements Serializable {

    public static final String ESTIMATED_SHIPPING = "estimated_shipping";
    /**
     * The constant name differs from its value: FREIGHT_INSURANCE holds "shipping_guarantee".
     */
    public static final String FREIGHT_INSURANCE = "shipping_guarantee";
    public static final String TAX_CHARGE = "tax_charge";
    public static final String ESTIMATED_SALES_TAX = "estimated_sales_tax";
    /**
     * type : estimated_shipping
     * title : Estimated shipping fee
     * value : $2.95
     * color : #2859F6
     */

    public String type;
    public String title;
    public String value;
    public String color;
    public String popup_info;

}
