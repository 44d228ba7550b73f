/*
 * Checkout channel data: a platform name, two Risk records and installment Plans keyed by two
 * string levels.
 */
package com.sytavel.obmeza.bean;

import java.util.HashMap;
import java.util.Map;

public class CheckoutChannelInfo {
    public HashMap<String, Map<String,Plan>> installments_interest;
    public String platform;
    public Risk dalsalio;
    public Risk cyberSource;
}
