package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * Fee and method arrive as display text; need_for_free is numeric and stays 0 when absent.
 */
public class ShippingInfo implements Serializable {

    /**
     * country : United States
     * shipping_fee : Free Shipping
     * delivery_method : B2C Express
     */

    public String country;
    public String shipping_fee;
    public String delivery_method;
    public float need_for_free;
}
