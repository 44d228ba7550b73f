package com.sytavel.obmeza.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes of a marketing-analytics event about a cart: the event's name and the cart id.
 * The map is new and mutable, so a caller may add more attributes.
 */
public final class EventParamsBuilder {

    private EventParamsBuilder() {
    }

    public static Map<String, String> build(String eventName, String cartId) {
        Map<String, String> params = new HashMap<>();
        params.put("event_name", eventName);
        params.put("cart_id", cartId);
        return params;
    }
}
