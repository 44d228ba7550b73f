/*
 * Response wrapper holding a list of ShippingAddressBean and an int address component status.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ShippingAddressListResponse {
    public List<ShippingAddressBean> address_list;
    public int address_component_status;
}
