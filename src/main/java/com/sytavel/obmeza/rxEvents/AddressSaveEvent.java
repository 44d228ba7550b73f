package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.ShippingAddressBean;

/**
 * Posted after an address was saved: the address text and the saved address.
 */
public class AddressSaveEvent {
    public final String address;
    public final ShippingAddressBean bean;

    public AddressSaveEvent(String address, ShippingAddressBean bean) {
        this.address = address;
        this.bean = bean;
    }
}
