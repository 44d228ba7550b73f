/*
 * Holds one set of shipping-info arguments and replays them into
 * NewShippingInfoFragment.forwardSave when invoked as an ActionCallback. All fields are final and
 * set only by the constructor, so each onCall() forwards exactly the values captured at
 * construction. Repeated calls forward the same values again.
 */
package com.sytavel.obmeza.ui.address.fragment;

import java.io.Serializable;

import callback.ActionCallback;

import org.json.JSONArray;

public final class ShippingInfoCall implements Serializable, ActionCallback {
    public final NewShippingInfoFragment param;
    public final long shippingId;
    public final int type;
    public final String name;
    public final String email;
    public final String phone;
    public final JSONArray addrs;

    public ShippingInfoCall(NewShippingInfoFragment param, long shippingId, int type, String name, String email, String phone, JSONArray addrs) {
        this.param = param;
        this.shippingId = shippingId;
        this.type = type;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.addrs = addrs;
    }

    @Override
    public final void onCall() {
        // Passes the fields straight through in constructor order, so param is the fragment the
        // save acts on.
        NewShippingInfoFragment.forwardSave(param, shippingId, type, name, email, phone, addrs);
    }
}
