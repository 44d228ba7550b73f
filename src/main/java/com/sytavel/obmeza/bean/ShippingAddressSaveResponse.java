/*
 * Response wrapper carrying one ShippingAddressBean under the key address.
 */
package com.sytavel.obmeza.bean;

public class ShippingAddressSaveResponse {
    public ShippingAddressBean address;
}
