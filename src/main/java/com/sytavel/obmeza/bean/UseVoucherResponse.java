/*
 * Wraps a single OrderInfo object as the whole response body.
 */
package com.sytavel.obmeza.bean;

public class UseVoucherResponse {
    public OrderInfo order_info;
}
