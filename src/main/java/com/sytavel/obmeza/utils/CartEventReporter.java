package com.sytavel.obmeza.utils;

import java.util.Map;

import analytics.AnalyticsManager;

/**
 * Tells the marketing analytics that an item went into the cart: the cart, the sku and its price.
 */
public final class CartEventReporter {

    private CartEventReporter() {
    }

    public static void reportAddToCart(String cartId, String skuId, String price) {
        Map<String, String> params = EventParamsBuilder.build("add_to_cart", cartId);
        params.put("sku_id", skuId);
        params.put("price", price);
        AnalyticsManager.getInstance().logEvent("add_to_cart", params);
    }
}
